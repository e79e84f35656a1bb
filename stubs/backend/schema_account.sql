-- Part of the backend stand-in: the Account group's additions (sign-up, finding an ID or password, the address page).

-- a company's sign-up papers: business kind (C 법인 / S 개인), business type and item, and the uploaded certificates
ALTER TABLE customer ADD COLUMN IF NOT EXISTS biz_type VARCHAR(2);
ALTER TABLE customer ADD COLUMN IF NOT EXISTS biz_cate VARCHAR(50);
ALTER TABLE customer ADD COLUMN IF NOT EXISTS biz_item VARCHAR(100);
ALTER TABLE customer ADD COLUMN IF NOT EXISTS biz_certi_file VARCHAR(200);
ALTER TABLE customer ADD COLUMN IF NOT EXISTS mailord_certi_file VARCHAR(200);
ALTER TABLE customer ADD COLUMN IF NOT EXISTS sales_certi_file VARCHAR(200);
ALTER TABLE customer ADD COLUMN IF NOT EXISTS bank_copy_file VARCHAR(200);

-- the addresses UTIL_app_address.php lists and hands to the app (in place of the Daum postcode service)
CREATE TABLE post_addr (
    post_addr_uid INT AUTO_INCREMENT PRIMARY KEY,
    zonecode      VARCHAR(10)  NOT NULL,
    postcode      VARCHAR(10),
    road_address  VARCHAR(200) NOT NULL,
    jibun_address VARCHAR(200) NOT NULL,
    lat           DOUBLE NOT NULL,
    lng           DOUBLE NOT NULL
);
