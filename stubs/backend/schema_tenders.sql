-- Part of the backend stand-in for the app's PHP server: the Tenders group's additions to the schema.
-- The contract of a tender is kept on the tender row itself (contract_status, contract_tender_submit_uid,
-- contract_status_date): the contract uid and the project uid the client screens send are its tender_uid.

-- the manager's note shown on the tender summaries
ALTER TABLE tender ADD COLUMN IF NOT EXISTS mgr_memo VARCHAR(1000);

-- the spaces of a tender: space_uid is the 3rd-level tender_place_cate key picked in Bdng_Ins and
-- space_name its name; the app sends no sizes, so only seeded spaces have them
CREATE TABLE IF NOT EXISTS tender_space (
    tender_space_uid INT AUTO_INCREMENT PRIMARY KEY,
    tender_uid    INT NOT NULL,
    space_uid     VARCHAR(10),
    space_name    VARCHAR(100),
    space_size_py DOUBLE,
    space_size_m2 DOUBLE,
    sort_no       INT DEFAULT 0,
    reg_date      DATE,
    reg_time      TIME
);

-- the kinds of work (const_cate 1st-level keys) a tender asks for
CREATE TABLE IF NOT EXISTS tender_const (
    tender_const_uid INT AUTO_INCREMENT PRIMARY KEY,
    tender_uid INT NOT NULL,
    const_uid  VARCHAR(10) NOT NULL,
    sort_no    INT DEFAULT 0
);

-- the references a client picks for a tender from the favourites: link_type const (customer_uid),
-- const_ex (const_ex_uid) or goods (goods_uid)
CREATE TABLE IF NOT EXISTS tender_inter (
    tender_inter_link_uid INT AUTO_INCREMENT PRIMARY KEY,
    tender_uid  INT NOT NULL,
    link_type   VARCHAR(10) NOT NULL,
    link_uid    INT NOT NULL,
    reg_mem_uid INT,
    reg_date    DATE,
    reg_time    TIME
);

-- photos of a tender: img_type spot (the site as it is) or wish (the style wished for); img is img/... or upload/...
CREATE TABLE IF NOT EXISTS tender_img (
    tender_img_uid INT AUTO_INCREMENT PRIMARY KEY,
    tender_uid INT NOT NULL,
    img_type   VARCHAR(10) NOT NULL,
    img        VARCHAR(200) NOT NULL,
    file_name  VARCHAR(200),
    sort_no    INT DEFAULT 0
);

-- what follows a bid: the estimate sent with it, a site meeting (meeting_status '' none / req / done / cancel),
-- the detailed estimate the client pays a design fee for (detail_esti_status '' / req / done; one bid per tender)
-- and the client's contract answer (contract_req_flag '' / Y / N)
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS submit_esti_uid INT;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_status VARCHAR(10) DEFAULT '';
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_req_date DATE;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_req_time TIME;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_date DATE;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_time TIME;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_client_name VARCHAR(50);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_client_mobile VARCHAR(20);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_zonecode VARCHAR(10);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_addr1 VARCHAR(200);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_addr2 VARCHAR(200);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_jibun_addr VARCHAR(200);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_done_date DATE;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS meeting_done_time TIME;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS detail_esti_status VARCHAR(10) DEFAULT '';
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS detail_esti_req_date DATE;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS detail_esti_req_time TIME;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS detail_esti_uid INT;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS design_pay_bank_uid VARCHAR(10);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS design_pay_price BIGINT;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS design_pay_unit_price BIGINT;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS design_pay_date DATE;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS design_pay_name VARCHAR(50);
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS contract_req_flag VARCHAR(1) DEFAULT '';
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS contract_req_date DATE;
ALTER TABLE tender_submit ADD COLUMN IF NOT EXISTS contract_req_time TIME;

-- estimates: esti_type submit (sent with a bid) or detail (the detailed estimate); the site management
-- and other costs come on top of the lines, in won
CREATE TABLE IF NOT EXISTS tender_esti (
    esti_uid          INT PRIMARY KEY,
    tender_submit_uid INT NOT NULL,
    esti_type         VARCHAR(10) NOT NULL,
    const_mgr_price   BIGINT DEFAULT 0,
    const_etc_price   BIGINT DEFAULT 0,
    reg_date          DATE,
    reg_time          TIME
);
-- the lines of an estimate: one space and one process (const_cate 1st-level key), with the cost of
-- materials, labour and equipment rent in won
CREATE TABLE IF NOT EXISTS tender_esti_line (
    line_uid      INT AUTO_INCREMENT PRIMARY KEY,
    esti_uid      INT NOT NULL,
    space_name    VARCHAR(50),
    space_size_py DOUBLE,
    space_size_m2 DOUBLE,
    const_cate    VARCHAR(10),
    goods_price   BIGINT DEFAULT 0,
    human_price   BIGINT DEFAULT 0,
    rent_price    BIGINT DEFAULT 0,
    sort_no       INT DEFAULT 0
);
