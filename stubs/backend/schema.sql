-- Part of the backend stand-in for the app's PHP server: the schema of its H2 store (seed data in seed.sql).

-- app-info lists, one row per entry: cfg_part names the list (mobile_head, const_cate, tender_place_cate,
-- const_size, provision, init_map_center, app_env, popup ...), parent_key links the 2nd/3rd levels,
-- val1..val3 carry extra values (s_m2/e_m2, s_val/e_val, provision text, popup links).
CREATE TABLE cfg_item (
    cfg_uid     INT AUTO_INCREMENT PRIMARY KEY,
    cfg_part    VARCHAR(40)   NOT NULL,
    cfg_key     VARCHAR(60)   NOT NULL,
    name        VARCHAR(200)  NOT NULL,
    parent_key  VARCHAR(60),
    val1        VARCHAR(4000),
    val2        VARCHAR(400),
    val3        VARCHAR(400),
    img         VARCHAR(200),
    sort_no     INT DEFAULT 0
);

-- the operating company (com_info), one row
CREATE TABLE com_info (
    com_uid INT PRIMARY KEY, com_name VARCHAR(100), com_type VARCHAR(20), biz_no VARCHAR(20), ceo_name VARCHAR(50),
    com_phone VARCHAR(20), cs_time VARCHAR(100), com_fax VARCHAR(20), com_email VARCHAR(100), sale_refer_no VARCHAR(50),
    info_mgr_name VARCHAR(50), info_mgr_email VARCHAR(100), biz_type VARCHAR(50), biz_item VARCHAR(100),
    tax_calc_email VARCHAR(100), zonecode VARCHAR(10), postcode VARCHAR(10), post1 VARCHAR(10), post2 VARCHAR(10),
    addr1 VARCHAR(200), addr2 VARCHAR(200), ct_mem_uid VARCHAR(10), com_use_flag VARCHAR(1), com_memo VARCHAR(400),
    biz_cate VARCHAR(50), biz_code VARCHAR(20), biz_sdate VARCHAR(10), callcenter_open_time VARCHAR(100)
);

-- addresses: zone_type si / gu / dong; a gu row carries its sido_code, a dong row its sido_code and gu_code
CREATE TABLE addr (
    addr_uid   INT PRIMARY KEY,
    zone_type  VARCHAR(4)   NOT NULL,
    name       VARCHAR(50)  NOT NULL,
    short_name VARCHAR(20),
    sido_code  VARCHAR(2)   NOT NULL,
    gu_code    VARCHAR(5),
    dong_code  VARCHAR(10),
    code       VARCHAR(10)  NOT NULL,
    lat        DOUBLE       NOT NULL,
    lng        DOUBLE       NOT NULL,
    sort_no    INT DEFAULT 0
);

-- devices that sent reg_app_info
CREATE TABLE device (
    device_id   VARCHAR(200) PRIMARY KEY,
    app_type    VARCHAR(20),
    os_type     VARCHAR(20),
    app_version VARCHAR(40),
    app_build   VARCHAR(40),
    os_version  VARCHAR(40),
    push_id     VARCHAR(1000),
    reg_date    DATE,
    reg_time    TIME,
    mod_date    DATE,
    mod_time    TIME
);

-- companies: cus_type const (시공업체), mat (자재업체), goods (소품업체); const_cate A 종합 / D 디자인 / C 시공
CREATE TABLE customer (
    customer_uid  INT PRIMARY KEY,
    cus_type      VARCHAR(10)  NOT NULL,
    customer_name VARCHAR(100) NOT NULL,
    const_cate    VARCHAR(2),
    ceo_name      VARCHAR(50),
    biz_no        VARCHAR(20),
    mobile        VARCHAR(20),
    phone         VARCHAR(20),
    email         VARCHAR(100),
    zonecode      VARCHAR(10),
    addr1         VARCHAR(200),
    addr2         VARCHAR(200),
    jibun_addr    VARCHAR(200),
    sido_code     VARCHAR(2),
    gu_code       VARCHAR(5),
    dong_code     VARCHAR(10),
    lat           DOUBLE,
    lng           DOUBLE,
    ci_img        VARCHAR(200),
    main_img      VARCHAR(200),
    slogan        VARCHAR(200),
    intro_memo    VARCHAR(2000),
    star_design   DOUBLE DEFAULT 0,
    star_price    DOUBLE DEFAULT 0,
    star_qa       DOUBLE DEFAULT 0,
    star_talk     DOUBLE DEFAULT 0,
    star_sch      DOUBLE DEFAULT 0,
    bank_code     VARCHAR(10),
    bank_no       VARCHAR(40),
    bank_owner    VARCHAR(50),
    view_cnt      INT DEFAULT 0,
    customer_use_flag VARCHAR(1) DEFAULT 'Y',
    reg_date      DATE
);

-- the place categories (tender_place_cate 1st keys 588/590/591) a construction company works in
CREATE TABLE customer_part (customer_uid INT NOT NULL, place_cate_1st VARCHAR(10) NOT NULL, PRIMARY KEY (customer_uid, place_cate_1st));
-- the sido a company serves
CREATE TABLE customer_area (customer_uid INT NOT NULL, sido_code VARCHAR(2) NOT NULL, PRIMARY KEY (customer_uid, sido_code));

-- members of every app_type; device_id binds the device that logged in last (auto login)
CREATE TABLE member (
    mem_uid        INT AUTO_INCREMENT PRIMARY KEY,
    app_type       VARCHAR(10)  NOT NULL,
    mem_id         VARCHAR(100) NOT NULL,
    mem_pw         VARCHAR(64)  NOT NULL,   -- SHA-256 hex of the password
    mem_type       VARCHAR(20),
    client_type    VARCHAR(20),
    mem_name       VARCHAR(50),
    mem_nickname   VARCHAR(50),
    mem_mobile     VARCHAR(20),
    mem_phone      VARCHAR(20),
    mem_email      VARCHAR(100),
    mem_birth_Y    VARCHAR(4),
    postcode       VARCHAR(10),
    zonecode       VARCHAR(10),
    addr1          VARCHAR(200),
    addr2          VARCHAR(200),
    road_address   VARCHAR(200),
    mem_use_mailling VARCHAR(1) DEFAULT 'Y',
    sms_use_flag   VARCHAR(1) DEFAULT 'Y',
    memo           VARCHAR(1000),
    work_sdate     VARCHAR(10),
    work_edate     VARCHAR(10),
    team_uid       VARCHAR(10),
    team_name      VARCHAR(50),
    mem_rank_uid   VARCHAR(10),
    rank_name      VARCHAR(50),
    mem_no         VARCHAR(20),
    pay_bank_code  VARCHAR(10),
    pay_bank_no    VARCHAR(40),
    pay_bank_owner VARCHAR(50),
    hire_status    VARCHAR(10),
    hire_type      VARCHAR(10),
    mem_use_flag   VARCHAR(1) DEFAULT 'Y',
    license_flag   VARCHAR(1) DEFAULT 'N',
    sub_broker_flag VARCHAR(1) DEFAULT 'N',
    auto_buyer_assign VARCHAR(1) DEFAULT 'N',
    auto_buyer_uid VARCHAR(10),
    mem_prev       VARCHAR(20),
    last_mgr_assign_index VARCHAR(10),
    last_building_assign_index VARCHAR(10),
    connected_sns  VARCHAR(20),
    customer_uid   INT,
    find_certi_no  VARCHAR(10),
    find_certi_dt  VARCHAR(20),
    mem_point      INT DEFAULT 0,
    prj_mgr_flag   VARCHAR(1) DEFAULT 'N',
    like_si        VARCHAR(2),
    like_gu        VARCHAR(5),
    like_dong      VARCHAR(10),
    push_agree     VARCHAR(1) DEFAULT 'Y',
    access_cnt     INT DEFAULT 0,
    last_access_date DATE,
    last_access_time TIME,
    device_id      VARCHAR(200),
    reg_date       DATE,
    CONSTRAINT member_id_uq UNIQUE (app_type, mem_id)
);
-- a member's service areas (sido_code) and construction categories (const_cate keys)
CREATE TABLE member_area  (mem_uid INT NOT NULL, sido_code VARCHAR(2) NOT NULL, PRIMARY KEY (mem_uid, sido_code));
CREATE TABLE member_const (mem_uid INT NOT NULL, cate_key VARCHAR(10) NOT NULL, PRIMARY KEY (mem_uid, cate_key));

-- construction examples (const_ex_type write = written by the company, tender = from a won tender)
CREATE TABLE const_ex (
    const_ex_uid   INT PRIMARY KEY,
    const_ex_type  VARCHAR(10) NOT NULL,
    customer_uid   INT NOT NULL,
    tender_uid     INT,
    const_ex_name  VARCHAR(200) NOT NULL,
    place_cate_1st VARCHAR(10),
    place_cate_2nd VARCHAR(10),
    const_size_m2  DOUBLE,
    const_size_py  DOUBLE,
    const_price    BIGINT,          -- won
    const_sdate    DATE,
    const_edate    DATE,
    zonecode       VARCHAR(10),
    addr1          VARCHAR(200),
    addr2          VARCHAR(200),
    jibun_addr     VARCHAR(200),
    sido_code      VARCHAR(2),
    gu_code        VARCHAR(5),
    dong_code      VARCHAR(10),
    lat            DOUBLE NOT NULL,
    lng            DOUBLE NOT NULL,
    main_img       VARCHAR(200),
    best_flag      VARCHAR(1) DEFAULT 'N',
    memo           VARCHAR(2000),
    view_cnt       INT DEFAULT 0,
    view_flag      VARCHAR(1) DEFAULT 'Y',
    reg_date       DATE
);
CREATE TABLE const_ex_space (space_uid INT PRIMARY KEY, const_ex_uid INT NOT NULL, space_name VARCHAR(50), space_size_m2 DOUBLE, memo VARCHAR(1000), sort_no INT DEFAULT 0);
CREATE TABLE const_ex_cost  (cost_uid INT PRIMARY KEY, const_ex_uid INT NOT NULL, const_cate VARCHAR(10), cost_name VARCHAR(100), cost_price BIGINT, memo VARCHAR(400), sort_no INT DEFAULT 0);
CREATE TABLE const_ex_photo (photo_uid INT PRIMARY KEY, const_ex_uid INT NOT NULL, space_uid INT, img VARCHAR(200), photo_memo VARCHAR(400), sort_no INT DEFAULT 0);
CREATE TABLE const_ex_review (
    review_uid INT PRIMARY KEY, const_ex_uid INT NOT NULL, mem_uid INT NOT NULL,
    star_design DOUBLE, star_price DOUBLE, star_qa DOUBLE, star_talk DOUBLE, star_sch DOUBLE,
    memo VARCHAR(2000), img VARCHAR(200), reg_date DATE, reg_time TIME
);

-- tenders (공개입찰): tender_status ready (not yet approved, never public) / open;
-- tender_doing_status tender (입찰중) / contract (계약) / const (시공) / end (완료)
CREATE TABLE tender (
    tender_uid     INT PRIMARY KEY,
    reg_mem_uid    INT NOT NULL,
    tender_code    VARCHAR(20),
    tender_name    VARCHAR(200) NOT NULL,
    place_cate_1st VARCHAR(10),
    place_cate_2nd VARCHAR(10),
    place_cate_3rd VARCHAR(10),
    tot_const_size_m2 DOUBLE,
    tot_const_size_py DOUBLE,
    wish_const_price BIGINT,
    wish_const_sdate DATE,
    wish_const_edate DATE,
    zonecode       VARCHAR(10),
    postcode       VARCHAR(10),
    addr1          VARCHAR(200),
    addr2          VARCHAR(200),
    jibun_addr     VARCHAR(200),
    sido_code      VARCHAR(2),
    gu_code        VARCHAR(5),
    dong_code      VARCHAR(10),
    lat            DOUBLE NOT NULL,
    lng            DOUBLE NOT NULL,
    estate_contract_flag VARCHAR(2),
    living_flag    VARCHAR(2),
    ev_flag        VARCHAR(2),
    live_contract_type VARCHAR(10),
    tender_memo    VARCHAR(2000),
    tender_status  VARCHAR(10) NOT NULL,
    tender_status_date DATE,
    tender_status_time TIME,
    tender_doing_status VARCHAR(10) NOT NULL,
    tender_open_date DATE,
    tender_sdate   DATE,
    tender_edate   DATE,
    contract_status VARCHAR(10),
    contract_tender_submit_uid INT,
    contract_status_date DATE,
    main_img       VARCHAR(200),
    reg_date       DATE,
    reg_time       TIME
);
-- bids on tenders
CREATE TABLE tender_submit (
    tender_submit_uid INT PRIMARY KEY, tender_uid INT NOT NULL, customer_uid INT NOT NULL, mem_uid INT NOT NULL,
    submit_price BIGINT, const_days INT, submit_memo VARCHAR(2000), submit_status VARCHAR(10),
    reg_date DATE, reg_time TIME
);

-- goods of mat / goods companies and their options
CREATE TABLE goods (
    goods_uid INT PRIMARY KEY, customer_uid INT NOT NULL, goods_type VARCHAR(10) NOT NULL,
    cate_1st VARCHAR(10), cate_2nd VARCHAR(10), goods_name VARCHAR(200) NOT NULL, goods_code VARCHAR(40),
    color VARCHAR(40), maker VARCHAR(100), spec_1 VARCHAR(100), unit VARCHAR(20), unit_price BIGINT, price BIGINT,
    stock_cnt INT DEFAULT 0, main_img VARCHAR(200), goods_memo VARCHAR(2000), view_flag VARCHAR(1) DEFAULT 'Y', reg_date DATE
);
CREATE TABLE goods_opt (opt_uid INT PRIMARY KEY, goods_uid INT NOT NULL, opt_name VARCHAR(100), opt_price BIGINT, sort_no INT DEFAULT 0);

-- Q&A posts: qna_type app (to the operator) or goods (to a seller about a goods item)
CREATE TABLE qna (
    qna_uid INT PRIMARY KEY, qna_type VARCHAR(10) NOT NULL, qna_head VARCHAR(10), mem_uid INT NOT NULL,
    customer_uid INT, goods_uid INT, title VARCHAR(200), content VARCHAR(4000),
    answer VARCHAR(4000), answer_date DATE, reg_date DATE, reg_time TIME
);

-- A/S requests on finished work
CREATE TABLE as_req (
    as_uid INT PRIMARY KEY, mem_uid INT NOT NULL, customer_uid INT NOT NULL, tender_uid INT, const_ex_uid INT,
    title VARCHAR(200), content VARCHAR(4000), as_status VARCHAR(10), img VARCHAR(200),
    reg_date DATE, reg_time TIME
);

-- job board (구인 / 구직); hire_type offer / seek
CREATE TABLE hire (
    hire_uid INT PRIMARY KEY, mem_uid INT NOT NULL, title VARCHAR(200) NOT NULL, hire_type VARCHAR(10),
    offer_type VARCHAR(10), career VARCHAR(10), content VARCHAR(4000), work_sdate DATE, work_edate DATE,
    contact VARCHAR(40), img VARCHAR(200), reg_date DATE, reg_time TIME
);
CREATE TABLE hire_const_item (hire_uid INT NOT NULL, cate_key VARCHAR(10) NOT NULL, PRIMARY KEY (hire_uid, cate_key));
CREATE TABLE hire_area_item  (hire_uid INT NOT NULL, sido_code VARCHAR(2) NOT NULL, PRIMARY KEY (hire_uid, sido_code));

-- files received in multipart uploads (stored under the server's temp folder, served at upload/NAME)
CREATE TABLE upload_file (
    file_uid INT AUTO_INCREMENT PRIMARY KEY, field_name VARCHAR(100), orig_name VARCHAR(200),
    stored_name VARCHAR(200) NOT NULL, content_type VARCHAR(100), file_size BIGINT, device_id VARCHAR(200),
    reg_date DATE, reg_time TIME
);
