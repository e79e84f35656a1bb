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
