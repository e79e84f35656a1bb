-- Part of the backend stand-in for the app's PHP server: the Contractor group's seed data (schema in schema_contractor.sql).
-- Company 3 (바른시공, member const2) holds the projects of tenders 4 (under construction) and 5 (finished).

-- tender 7 names companies 1 and 3 among its references: they are asked to bid
INSERT INTO tender_inter (tender_uid, link_type, link_uid, reg_mem_uid, reg_date, reg_time) VALUES
(7, 'const', 1, 1, DATEADD(DAY, -2, CURRENT_DATE), TIME '20:30:00'), (7, 'const', 3, 1, DATEADD(DAY, -2, CURRENT_DATE), TIME '20:30:00');

INSERT INTO prj_order (prj_uid, customer_uid, mem_uid, goods_uid, cnt, price, const_price, deli_addr, deli_req_date, confirm_flag, confirm_date, confirm_time,
  cancel_flag, cancel_date, cancel_time, reg_date, reg_time) VALUES
(4, 3, 4, 3, 20, 29000, 15000, '서울특별시 서초구 반포동 아파트 5동 1203호', DATEADD(DAY, 2, CURRENT_DATE), 'ready', NULL, NULL, 'N', NULL, NULL, DATEADD(DAY, -2, CURRENT_DATE), TIME '09:10:00'),
(4, 3, 4, 1, 10, 42000, 8000, '서울특별시 서초구 반포동 아파트 5동 1203호', DATEADD(DAY, 1, CURRENT_DATE), 'confirm', DATEADD(DAY, -1, CURRENT_DATE), TIME '11:00:00', 'N', NULL, NULL, DATEADD(DAY, -3, CURRENT_DATE), TIME '15:20:00'),
(4, 3, 4, 4, 2, 79000, 0, '서울특별시 서초구 반포동 아파트 5동 1203호', DATEADD(DAY, 4, CURRENT_DATE), 'cancel', NULL, NULL, 'Y', DATEADD(DAY, -1, CURRENT_DATE), TIME '18:00:00', DATEADD(DAY, -4, CURRENT_DATE), TIME '10:00:00'),
(5, 3, 4, 2, 30, 38000, 12000, '서울특별시 서초구 서초동 아파트 3동 402호', DATEADD(DAY, -70, CURRENT_DATE), 'done', DATEADD(DAY, -72, CURRENT_DATE), TIME '09:00:00', 'N', NULL, NULL, DATEADD(DAY, -75, CURRENT_DATE), TIME '14:00:00');

INSERT INTO prj_js (prj_uid, customer_uid, js_status, js_price, js_tax, js_date, bank_code, bank_no, bank_owner, memo, reg_mem_uid, reg_date, reg_time) VALUES
(5, 3, 'done', 20000000, 2000000, DATEADD(DAY, -85, CURRENT_DATE), '020', '1002-03-0003', '박바른', '착수금', 4, DATEADD(DAY, -86, CURRENT_DATE), TIME '10:00:00'),
(5, 3, 'done', 32000000, 3200000, DATEADD(DAY, -38, CURRENT_DATE), '020', '1002-03-0003', '박바른', '잔금', 4, DATEADD(DAY, -39, CURRENT_DATE), TIME '10:00:00'),
(4, 3, 'done', 4400000, 440000, DATEADD(DAY, -14, CURRENT_DATE), '020', '1002-03-0003', '박바른', '착수금', 4, DATEADD(DAY, -15, CURRENT_DATE), TIME '16:00:00'),
(4, 3, 'ready', 4400000, 440000, DATEADD(DAY, 10, CURRENT_DATE), '020', '1002-03-0003', '박바른', '잔금', 4, DATEADD(DAY, -1, CURRENT_DATE), TIME '16:00:00');

UPDATE as_req SET reply_memo = '실리콘 재시공을 마쳤습니다.', as_status_date = DATEADD(DAY, -18, CURRENT_DATE), as_status_time = TIME '15:00:00', as_status_mem_uid = 4
 WHERE as_uid = 1;
UPDATE as_req SET as_status_date = reg_date, as_status_time = reg_time WHERE as_uid = 2;
INSERT INTO as_img (as_uid, img_type, img) VALUES (1, 'req', 'img/as_1.png'), (1, 'reply', 'img/const_ex_6_2.png');
