-- Part of the backend stand-in for the app's PHP server: the Tenders group's seed data.
-- Tender 1 (client1) has two bids: 한빛 (bid 1, nothing done yet) and 바른시공 (bid 2: met on site, detailed
-- estimate 18 made, no contract answer yet). Tender 2 (client1): 마포공간 (bid 3) with a meeting booked.
-- Tenders 3, 4 and 5 are contracted with their winning bids 4, 6 and 7 (detailed estimates 19, 20, 21).

-- the status icons of tender_doing_status
UPDATE cfg_item SET img = 'img/tender_status_' || cfg_key || '.png' WHERE cfg_part = 'tender_doing_status';

UPDATE tender SET mgr_memo = '현장 확인 결과 전체 철거 후 시공이 필요합니다.' WHERE tender_uid = 1;
UPDATE tender SET mgr_memo = '1층 상가, 야간 공사 가능 여부 협의 필요.' WHERE tender_uid = 2;
UPDATE tender SET mgr_memo = '입주 일정에 맞춘 공사 일정 확인 완료.' WHERE tender_uid = 3;
UPDATE tender SET mgr_memo = '욕실 2곳 방수 포함.' WHERE tender_uid = 4;
UPDATE tender SET mgr_memo = '공사 완료.' WHERE tender_uid = 5;
UPDATE tender SET mgr_memo = '' WHERE tender_uid IN (6, 7);

INSERT INTO tender_space (tender_uid, space_uid, space_name, space_size_py, space_size_m2, sort_no, reg_date, reg_time) VALUES
(1, '701', '거실', 12.0, 39.7, 1, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(1, '701', '방', 12.0, 39.7, 2, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(1, '701', '주방', 6.0, 19.8, 3, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(1, '701', '욕실', 3.0, 9.9, 4, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(2, '711', '홀', 15.0, 49.6, 1, DATEADD(DAY, -6, CURRENT_DATE), TIME '13:20:00'),
(2, '711', '카운터', 5.0, 16.5, 2, DATEADD(DAY, -6, CURRENT_DATE), TIME '13:20:00'),
(3, NULL, '업무공간', 32.0, 105.8, 1, DATEADD(DAY, -21, CURRENT_DATE), TIME '16:00:00'),
(3, NULL, '회의실', 8.0, 26.4, 2, DATEADD(DAY, -21, CURRENT_DATE), TIME '16:00:00'),
(4, '702', '욕실1', 3.0, 9.9, 1, DATEADD(DAY, -31, CURRENT_DATE), TIME '08:40:00'),
(4, '702', '욕실2', 3.0, 9.9, 2, DATEADD(DAY, -31, CURRENT_DATE), TIME '08:40:00'),
(5, '701', '거실', 14.0, 46.3, 1, DATEADD(DAY, -111, CURRENT_DATE), TIME '19:00:00'),
(5, '701', '방', 10.0, 33.1, 2, DATEADD(DAY, -111, CURRENT_DATE), TIME '19:00:00'),
(5, '701', '욕실', 4.0, 13.2, 3, DATEADD(DAY, -111, CURRENT_DATE), TIME '19:00:00'),
(5, '701', '주방', 6.0, 19.8, 4, DATEADD(DAY, -111, CURRENT_DATE), TIME '19:00:00'),
(6, '704', '욕실', 4.0, 13.2, 1, DATEADD(DAY, -1, CURRENT_DATE), TIME '22:00:00'),
(7, '704', '거실', 8.0, 26.4, 1, DATEADD(DAY, -2, CURRENT_DATE), TIME '20:30:00'),
(7, '704', '방', 7.0, 23.2, 2, DATEADD(DAY, -2, CURRENT_DATE), TIME '20:30:00');

INSERT INTO tender_const (tender_uid, const_uid, sort_no) VALUES
(1, '60', 1), (1, '10', 2), (1, '20', 3), (1, '30', 4), (1, '50', 5),
(2, '40', 1), (2, '50', 2),
(3, '10', 1), (3, '40', 2), (3, '50', 3),
(4, '30', 1),
(5, '60', 1), (5, '20', 2), (5, '30', 3), (5, '50', 4),
(6, '30', 1),
(7, '10', 1), (7, '20', 2);

INSERT INTO tender_inter (tender_uid, link_type, link_uid, reg_mem_uid, reg_date, reg_time) VALUES
(1, 'const', 2, 1, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(1, 'const_ex', 1, 1, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(1, 'goods', 1, 1, DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(2, 'const_ex', 3, 1, DATEADD(DAY, -6, CURRENT_DATE), TIME '13:20:00'),
(2, 'goods', 4, 1, DATEADD(DAY, -6, CURRENT_DATE), TIME '13:20:00');

INSERT INTO tender_img (tender_uid, img_type, img, file_name, sort_no) VALUES
(1, 'spot', 'img/tender_1.png', 'tender_1.png', 1),
(1, 'wish', 'img/const_ex_1.png', 'const_ex_1.png', 1),
(1, 'wish', 'img/const_ex_3.png', 'const_ex_3.png', 2),
(2, 'spot', 'img/tender_2.png', 'tender_2.png', 1),
(2, 'wish', 'img/const_ex_3.png', 'const_ex_3.png', 1),
(3, 'spot', 'img/tender_3.png', 'tender_3.png', 1),
(4, 'spot', 'img/tender_4.png', 'tender_4.png', 1),
(5, 'spot', 'img/tender_5.png', 'tender_5.png', 1);

-- the estimate sent with each bid is 10 + its uid; the detailed ones are 18 to 21
INSERT INTO tender_esti (esti_uid, tender_submit_uid, esti_type, const_mgr_price, const_etc_price, reg_date, reg_time) VALUES
(11, 1, 'submit', 3600000, 2400000, DATEADD(DAY, -2, CURRENT_DATE), TIME '10:00:00'),
(12, 2, 'submit', 3600000, 2400000, DATEADD(DAY, -1, CURRENT_DATE), TIME '15:30:00'),
(13, 3, 'submit', 1800000, 1200000, DATEADD(DAY, -4, CURRENT_DATE), TIME '11:10:00'),
(14, 4, 'submit', 3000000, 2000000, DATEADD(DAY, -15, CURRENT_DATE), TIME '09:40:00'),
(15, 5, 'submit', 3000000, 2000000, DATEADD(DAY, -14, CURRENT_DATE), TIME '13:00:00'),
(16, 6, 'submit', 500000, 300000, DATEADD(DAY, -25, CURRENT_DATE), TIME '16:20:00'),
(17, 7, 'submit', 3600000, 2400000, DATEADD(DAY, -100, CURRENT_DATE), TIME '10:10:00'),
(18, 2, 'detail', 3600000, 2400000, CURRENT_DATE, TIME '09:00:00'),
(19, 4, 'detail', 3000000, 2000000, DATEADD(DAY, -10, CURRENT_DATE), TIME '10:00:00'),
(20, 6, 'detail', 500000, 300000, DATEADD(DAY, -18, CURRENT_DATE), TIME '10:00:00'),
(21, 7, 'detail', 3600000, 2400000, DATEADD(DAY, -93, CURRENT_DATE), TIME '10:00:00');

INSERT INTO tender_esti_line (esti_uid, space_name, space_size_py, space_size_m2, const_cate, goods_price, human_price, rent_price, sort_no) VALUES
(11, '거실', 12.0, 39.7, '10', 3000000, 2000000, 0, 1),
(11, '거실', 12.0, 39.7, '20', 6000000, 3000000, 0, 2),
(11, '주방', 6.0, 19.8, '50', 10000000, 4000000, 1000000, 3),
(11, '욕실', 3.0, 9.9, '30', 7000000, 5000000, 1000000, 4),
(12, '거실', 12.0, 39.7, '10', 2500000, 2000000, 0, 1),
(12, '거실', 12.0, 39.7, '20', 5000000, 3000000, 0, 2),
(12, '주방', 6.0, 19.8, '50', 10000000, 4000000, 1000000, 3),
(12, '욕실', 3.0, 9.9, '30', 7000000, 5000000, 1000000, 4),
(13, '홀', 15.0, 49.6, '40', 5000000, 2000000, 0, 1),
(13, '홀', 15.0, 49.6, '50', 9000000, 3000000, 0, 2),
(13, '카운터', 5.0, 16.5, '50', 4000000, 2500000, 500000, 3),
(14, '업무공간', 32.0, 105.8, '10', 6000000, 4000000, 0, 1),
(14, '업무공간', 32.0, 105.8, '40', 8000000, 4000000, 1000000, 2),
(14, '회의실', 8.0, 26.4, '50', 10000000, 4000000, 1000000, 3),
(15, '업무공간', 32.0, 105.8, '10', 6500000, 4000000, 0, 1),
(15, '업무공간', 32.0, 105.8, '40', 8000000, 4000000, 1000000, 2),
(15, '회의실', 8.0, 26.4, '50', 11000000, 4000000, 1000000, 3),
(16, '욕실1', 3.0, 9.9, '30', 2500000, 1300000, 200000, 1),
(16, '욕실2', 3.0, 9.9, '30', 2500000, 1300000, 200000, 2),
(17, '거실', 14.0, 46.3, '60', 1000000, 2000000, 1000000, 1),
(17, '거실', 14.0, 46.3, '20', 10000000, 6000000, 0, 2),
(17, '욕실', 4.0, 13.2, '30', 12000000, 7000000, 1000000, 3),
(17, '주방', 6.0, 19.8, '50', 4000000, 2000000, 0, 4),
(18, '거실', 12.0, 39.7, '10', 2500000, 2000000, 0, 1),
(18, '거실', 12.0, 39.7, '20', 5500000, 3000000, 0, 2),
(18, '주방', 6.0, 19.8, '50', 10300000, 4000000, 1000000, 3),
(18, '욕실', 3.0, 9.9, '30', 7000000, 5000000, 1000000, 4);
INSERT INTO tender_esti_line (esti_uid, space_name, space_size_py, space_size_m2, const_cate, goods_price, human_price, rent_price, sort_no)
SELECT esti_uid + 5, space_name, space_size_py, space_size_m2, const_cate, goods_price, human_price, rent_price, sort_no
FROM tender_esti_line WHERE esti_uid = 14;
INSERT INTO tender_esti_line (esti_uid, space_name, space_size_py, space_size_m2, const_cate, goods_price, human_price, rent_price, sort_no)
SELECT esti_uid + 4, space_name, space_size_py, space_size_m2, const_cate, goods_price, human_price, rent_price, sort_no
FROM tender_esti_line WHERE esti_uid IN (16, 17);

UPDATE tender_submit SET submit_esti_uid = 10 + tender_submit_uid;

UPDATE tender_submit SET meeting_status = 'done', meeting_req_date = DATEADD(DAY, -1, CURRENT_DATE), meeting_req_time = TIME '09:00:00',
  meeting_date = DATEADD(DAY, -1, CURRENT_DATE), meeting_time = TIME '14:00:00', meeting_client_name = '김고객', meeting_client_mobile = '010-2000-0001',
  meeting_zonecode = '06236', meeting_addr1 = '서울특별시 강남구 역삼동 아파트', meeting_addr2 = '102동 803호', meeting_jibun_addr = '서울특별시 강남구 역삼동 705',
  meeting_done_date = DATEADD(DAY, -1, CURRENT_DATE), meeting_done_time = TIME '15:10:00',
  detail_esti_status = 'done', detail_esti_req_date = DATEADD(DAY, -1, CURRENT_DATE), detail_esti_req_time = TIME '16:00:00', detail_esti_uid = 18,
  design_pay_bank_uid = '004', design_pay_price = 330000, design_pay_unit_price = 10000, design_pay_date = DATEADD(DAY, -1, CURRENT_DATE), design_pay_name = '김고객'
WHERE tender_submit_uid = 2;

UPDATE tender_submit SET meeting_status = 'req', meeting_req_date = DATEADD(DAY, -2, CURRENT_DATE), meeting_req_time = TIME '18:00:00',
  meeting_date = DATEADD(DAY, 3, CURRENT_DATE), meeting_time = TIME '10:30:00', meeting_client_name = '김고객', meeting_client_mobile = '010-2000-0001',
  meeting_zonecode = '04030', meeting_addr1 = '서울특별시 마포구 합정동 상가', meeting_addr2 = '1층', meeting_jibun_addr = '서울특별시 마포구 합정동 385'
WHERE tender_submit_uid = 3;

UPDATE tender_submit s SET meeting_status = 'done', meeting_date = DATEADD(DAY, 2, s.reg_date), meeting_time = TIME '11:00:00',
  meeting_client_name = (SELECT m.mem_name FROM tender t JOIN member m ON m.mem_uid = t.reg_mem_uid WHERE t.tender_uid = s.tender_uid),
  meeting_client_mobile = (SELECT m.mem_mobile FROM tender t JOIN member m ON m.mem_uid = t.reg_mem_uid WHERE t.tender_uid = s.tender_uid),
  meeting_addr1 = (SELECT t.addr1 FROM tender t WHERE t.tender_uid = s.tender_uid),
  meeting_addr2 = (SELECT t.addr2 FROM tender t WHERE t.tender_uid = s.tender_uid),
  meeting_done_date = DATEADD(DAY, 2, s.reg_date), meeting_done_time = TIME '12:00:00',
  detail_esti_status = 'done', detail_esti_req_date = DATEADD(DAY, 3, s.reg_date), detail_esti_req_time = TIME '10:00:00',
  detail_esti_uid = CASE s.tender_submit_uid WHEN 4 THEN 19 WHEN 6 THEN 20 ELSE 21 END,
  design_pay_bank_uid = '088', design_pay_unit_price = 10000,
  design_pay_price = 10000 * CEILING((SELECT t.tot_const_size_py FROM tender t WHERE t.tender_uid = s.tender_uid)),
  design_pay_date = DATEADD(DAY, 3, s.reg_date),
  design_pay_name = (SELECT m.mem_name FROM tender t JOIN member m ON m.mem_uid = t.reg_mem_uid WHERE t.tender_uid = s.tender_uid),
  contract_req_flag = 'Y', contract_req_date = DATEADD(DAY, 6, s.reg_date), contract_req_time = TIME '10:00:00'
WHERE s.tender_submit_uid IN (4, 6, 7);
