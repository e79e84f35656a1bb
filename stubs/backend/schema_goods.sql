-- Part of the backend stand-in for the app's PHP server: the Goods group's additions to the schema.

-- what the goods screens show of an item: packing (pack_in_cnt pieces of pack_in_cnt_unit in one pack_type,
-- covering pack_const_size pack_const_size_unit), the installation (시공) price per pack when const_able_flag
-- is Y, certification, origin, brand, model and further specs
ALTER TABLE goods ADD COLUMN IF NOT EXISTS pack_type VARCHAR(20);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS pack_in_cnt INT DEFAULT 1;
ALTER TABLE goods ADD COLUMN IF NOT EXISTS pack_in_cnt_unit VARCHAR(20);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS pack_const_size DOUBLE;
ALTER TABLE goods ADD COLUMN IF NOT EXISTS pack_const_size_unit VARCHAR(20);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS const_able_flag VARCHAR(1) DEFAULT 'N';
ALTER TABLE goods ADD COLUMN IF NOT EXISTS const_price BIGINT DEFAULT 0;
ALTER TABLE goods ADD COLUMN IF NOT EXISTS certi_flag VARCHAR(1) DEFAULT 'N';
ALTER TABLE goods ADD COLUMN IF NOT EXISTS make_nation VARCHAR(50);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS brand_name VARCHAR(100);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS model_name VARCHAR(100);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS sc_code VARCHAR(40);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS spec_2 VARCHAR(100);
ALTER TABLE goods ADD COLUMN IF NOT EXISTS spec_3 VARCHAR(100);

-- option levels of a goods item: one group per level (go_index 1..3, go_name e.g. 색상 / 두께);
-- goods_opt rows are the choices of a level, a lower level's choice may belong to one parent choice
-- (parent_opt_uid) or to all (NULL); opt_price is added to the goods price
CREATE TABLE goods_opt_group (
    group_uid INT PRIMARY KEY,
    goods_uid INT NOT NULL,
    go_index  INT NOT NULL,
    go_name   VARCHAR(50) NOT NULL
);
ALTER TABLE goods_opt ADD COLUMN IF NOT EXISTS go_index INT DEFAULT 1;
ALTER TABLE goods_opt ADD COLUMN IF NOT EXISTS parent_opt_uid INT;

-- orders of goods received by a seller (customer_uid): order_status ready (접수) / doing (처리중) / done (완료)
CREATE TABLE goods_order (
    order_uid    INT PRIMARY KEY,
    customer_uid INT NOT NULL,
    goods_uid    INT NOT NULL,
    mem_uid      INT NOT NULL,
    order_cnt    INT NOT NULL,
    order_price  BIGINT NOT NULL,
    order_status VARCHAR(10) NOT NULL,
    reg_date     DATE,
    reg_time     TIME
);
