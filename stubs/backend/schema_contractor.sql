-- Part of the backend stand-in for the app's PHP server: the Contractor group's additions to the schema.
-- A project (prj_uid) is a contracted tender: its tender_uid, with the company of the bid named by
-- tender.contract_tender_submit_uid. A client asks a company to bid by naming it among the tender's
-- references (the Tenders group's tender_inter, link_type const).

-- the meeting and detailed-estimate columns of tender_submit and the table tender_inter come from
-- schema_tenders.sql, which is loaded before this file

-- goods a company ordered for a project; confirm_flag is an order_confirm_flag key (ready, confirm, ship, done, cancel)
CREATE TABLE prj_order (
    order_uid    INT AUTO_INCREMENT PRIMARY KEY,
    prj_uid      INT NOT NULL,
    customer_uid INT NOT NULL,
    mem_uid      INT NOT NULL,
    goods_uid    INT NOT NULL,
    cnt          INT NOT NULL,
    price        BIGINT NOT NULL,
    const_price  BIGINT DEFAULT 0,
    deli_addr    VARCHAR(400),
    deli_req_date DATE,
    confirm_flag VARCHAR(10) DEFAULT 'ready',
    confirm_date DATE,
    confirm_time TIME,
    cancel_flag  VARCHAR(1) DEFAULT 'N',
    cancel_date  DATE,
    cancel_time  TIME,
    reg_date     DATE,
    reg_time     TIME
);

-- payments settled (js_status done) or waiting (ready) to a company for a project
CREATE TABLE prj_js (
    js_uid       INT AUTO_INCREMENT PRIMARY KEY,
    prj_uid      INT NOT NULL,
    customer_uid INT NOT NULL,
    js_status    VARCHAR(10) NOT NULL,
    js_price     BIGINT NOT NULL,
    js_tax       BIGINT DEFAULT 0,
    js_date      DATE,
    bank_code    VARCHAR(10),
    bank_no      VARCHAR(40),
    bank_owner   VARCHAR(50),
    memo         VARCHAR(400),
    reg_mem_uid  INT,
    reg_date     DATE,
    reg_time     TIME
);

-- one review of a project by each member who takes part in it (the client, or a member of the company)
CREATE TABLE prj_review (
    review_uid  INT AUTO_INCREMENT PRIMARY KEY,
    prj_uid     INT NOT NULL,
    mem_uid     INT NOT NULL,
    star_design INT, star_price INT, star_qa INT, star_talk INT, star_sch INT,
    memo        VARCHAR(2000),
    reg_date    DATE,
    reg_time    TIME,
    CONSTRAINT prj_review_uq UNIQUE (prj_uid, mem_uid)
);

-- A/S: the company's reply and the status change; photos of the request (req) and of the reply (reply)
ALTER TABLE as_req ADD COLUMN IF NOT EXISTS reply_memo VARCHAR(4000);
ALTER TABLE as_req ADD COLUMN IF NOT EXISTS as_status_date DATE;
ALTER TABLE as_req ADD COLUMN IF NOT EXISTS as_status_time TIME;
ALTER TABLE as_req ADD COLUMN IF NOT EXISTS as_status_mem_uid INT;
CREATE TABLE as_img (
    img_uid  INT AUTO_INCREMENT PRIMARY KEY,
    as_uid   INT NOT NULL,
    img_type VARCHAR(10) NOT NULL,
    img      VARCHAR(200) NOT NULL
);
