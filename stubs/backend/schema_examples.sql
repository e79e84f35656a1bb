-- Part of the backend stand-in for the app's PHP server: the Examples group's additions to the schema.

-- favourites (관심): a member's saved companies (link_type const, link_uid = customer_uid), construction
-- examples (const_ex, const_ex_uid) and goods (goods, goods_uid); UTIL_app_my_inter.php keeps them
CREATE TABLE my_inter (
    my_inter_uid INT AUTO_INCREMENT PRIMARY KEY,
    mem_uid      INT NOT NULL,
    link_type    VARCHAR(10) NOT NULL,
    link_uid     INT NOT NULL,
    reg_date     DATE,
    reg_time     TIME,
    CONSTRAINT my_inter_uq UNIQUE (mem_uid, link_type, link_uid)
);

-- the cost of each space of an example, by kind (won): main and sub materials, labour, equipment
-- rent, site management and other costs; the summaries add them up for the cost chart.
-- cmt_bf / cmt_af describe the space before and after the work
ALTER TABLE const_ex_space ADD COLUMN main_goods BIGINT DEFAULT 0;
ALTER TABLE const_ex_space ADD COLUMN sub_goods BIGINT DEFAULT 0;
ALTER TABLE const_ex_space ADD COLUMN human BIGINT DEFAULT 0;
ALTER TABLE const_ex_space ADD COLUMN rent BIGINT DEFAULT 0;
ALTER TABLE const_ex_space ADD COLUMN mgr_price BIGINT DEFAULT 0;
ALTER TABLE const_ex_space ADD COLUMN etc_price BIGINT DEFAULT 0;
ALTER TABLE const_ex_space ADD COLUMN cmt_bf VARCHAR(400);
ALTER TABLE const_ex_space ADD COLUMN cmt_af VARCHAR(400);

-- photo_type bf = before the work, af = after it
ALTER TABLE const_ex_photo ADD COLUMN photo_type VARCHAR(2) DEFAULT 'af';
