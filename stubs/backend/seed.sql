-- Part of the backend stand-in for the app's PHP server: the seed data of its H2 store (schema in schema.sql).
-- Dates are relative to the day the server starts, so deadlines stay in the future.
-- Image columns name files under img/; the server draws a plain PNG for each name it finds here.

-- ---------------------------------------------------------------- app-info lists
INSERT INTO cfg_item (cfg_part, cfg_key, name, parent_key, val1, val2, val3, img, sort_no) VALUES
('app_env', 'py_m2_ex', '1평당 ㎡', NULL, '3.3058', NULL, NULL, NULL, 1),
('app_env', 'm2_py_ex', '1㎡당 평', NULL, '0.3025', NULL, NULL, NULL, 2),

('mobile_head', '010', '010', NULL, NULL, NULL, NULL, NULL, 1),
('mobile_head', '011', '011', NULL, NULL, NULL, NULL, NULL, 2),
('mobile_head', '016', '016', NULL, NULL, NULL, NULL, NULL, 3),
('mobile_head', '019', '019', NULL, NULL, NULL, NULL, NULL, 4),

('all_head', '010', '010', NULL, NULL, NULL, NULL, NULL, 1),
('all_head', '011', '011', NULL, NULL, NULL, NULL, NULL, 2),
('all_head', '02', '02', NULL, NULL, NULL, NULL, NULL, 3),
('all_head', '031', '031', NULL, NULL, NULL, NULL, NULL, 4),
('all_head', '051', '051', NULL, NULL, NULL, NULL, NULL, 5),
('all_head', '070', '070', NULL, NULL, NULL, NULL, NULL, 6),

('email_domain', 'naver.com', 'naver.com', NULL, NULL, NULL, NULL, NULL, 1),
('email_domain', 'gmail.com', 'gmail.com', NULL, NULL, NULL, NULL, NULL, 2),
('email_domain', 'daum.net', 'daum.net', NULL, NULL, NULL, NULL, NULL, 3),
('email_domain', 'nate.com', 'nate.com', NULL, NULL, NULL, NULL, NULL, 4),

('bank_code', '004', '국민은행', NULL, NULL, NULL, NULL, NULL, 1),
('bank_code', '088', '신한은행', NULL, NULL, NULL, NULL, NULL, 2),
('bank_code', '020', '우리은행', NULL, NULL, NULL, NULL, NULL, 3),
('bank_code', '081', '하나은행', NULL, NULL, NULL, NULL, NULL, 4),
('bank_code', '011', '농협은행', NULL, NULL, NULL, NULL, NULL, 5),

('const_cate', '10', '도배', NULL, NULL, NULL, NULL, NULL, 1),
('const_cate', '1001', '실크벽지', '10', NULL, NULL, NULL, NULL, 1),
('const_cate', '1002', '합지벽지', '10', NULL, NULL, NULL, NULL, 2),
('const_cate', '20', '바닥', NULL, NULL, NULL, NULL, NULL, 2),
('const_cate', '2001', '강화마루', '20', NULL, NULL, NULL, NULL, 1),
('const_cate', '2002', '장판', '20', NULL, NULL, NULL, NULL, 2),
('const_cate', '2003', '바닥타일', '20', NULL, NULL, NULL, NULL, 3),
('const_cate', '30', '욕실', NULL, NULL, NULL, NULL, NULL, 3),
('const_cate', '3001', '욕실타일', '30', NULL, NULL, NULL, NULL, 1),
('const_cate', '3002', '위생도기', '30', NULL, NULL, NULL, NULL, 2),
('const_cate', '40', '조명', NULL, NULL, NULL, NULL, NULL, 4),
('const_cate', '4001', 'LED조명', '40', NULL, NULL, NULL, NULL, 1),
('const_cate', '4002', '펜던트조명', '40', NULL, NULL, NULL, NULL, 2),
('const_cate', '50', '가구', NULL, NULL, NULL, NULL, NULL, 5),
('const_cate', '5001', '붙박이장', '50', NULL, NULL, NULL, NULL, 1),
('const_cate', '5002', '주방가구', '50', NULL, NULL, NULL, NULL, 2),
('const_cate', '60', '철거', NULL, NULL, NULL, NULL, NULL, 6),

('career', 'c1', '1년 미만', NULL, NULL, NULL, NULL, NULL, 1),
('career', 'c3', '1~3년', NULL, NULL, NULL, NULL, NULL, 2),
('career', 'c5', '3~5년', NULL, NULL, NULL, NULL, NULL, 3),
('career', 'c10', '5년 이상', NULL, NULL, NULL, NULL, NULL, 4),

('tender_place_cate', '588', '주거', NULL, NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '601', '아파트', '588', NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '701', '전체 리모델링', '601', NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '702', '부분 리모델링', '601', NULL, NULL, NULL, NULL, 2),
('tender_place_cate', '602', '빌라/오피스텔', '588', NULL, NULL, NULL, NULL, 2),
('tender_place_cate', '703', '전체 리모델링', '602', NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '704', '부분 리모델링', '602', NULL, NULL, NULL, NULL, 2),
('tender_place_cate', '603', '단독주택', '588', NULL, NULL, NULL, NULL, 3),
('tender_place_cate', '590', '상업', NULL, NULL, NULL, NULL, NULL, 2),
('tender_place_cate', '611', '카페', '590', NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '711', '신규 창업', '611', NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '712', '리뉴얼', '611', NULL, NULL, NULL, NULL, 2),
('tender_place_cate', '612', '사무실', '590', NULL, NULL, NULL, NULL, 2),
('tender_place_cate', '613', '식당', '590', NULL, NULL, NULL, NULL, 3),
('tender_place_cate', '591', '기타', NULL, NULL, NULL, NULL, NULL, 3),
('tender_place_cate', '621', '학원', '591', NULL, NULL, NULL, NULL, 1),
('tender_place_cate', '622', '병원', '591', NULL, NULL, NULL, NULL, 2),

('const_size', 's1', '10평 미만', NULL, '0', '33', NULL, NULL, 1),
('const_size', 's2', '10~20평', NULL, '33', '66', NULL, NULL, 2),
('const_size', 's3', '20~30평', NULL, '66', '99', NULL, NULL, 3),
('const_size', 's4', '30~40평', NULL, '99', '132', NULL, NULL, 4),
('const_size', 's5', '40평 이상', NULL, '132', '9999', NULL, NULL, 5),

('const_price', 'p1', '1천만원 미만', NULL, '0', '1000', NULL, NULL, 1),
('const_price', 'p2', '1천~3천만원', NULL, '1000', '3000', NULL, NULL, 2),
('const_price', 'p3', '3천~5천만원', NULL, '3000', '5000', NULL, NULL, 3),
('const_price', 'p4', '5천만~1억원', NULL, '5000', '10000', NULL, NULL, 4),
('const_price', 'p5', '1억원 이상', NULL, '10000', '99999', NULL, NULL, 5),

('qna_head', '1', '일반문의', NULL, NULL, NULL, NULL, NULL, 1),
('qna_head', '2', '견적문의', NULL, NULL, NULL, NULL, NULL, 2),
('qna_head', '3', 'A/S문의', NULL, NULL, NULL, NULL, NULL, 3),

('pay_bank', '004', '국민은행 123456-01-234567 (주)인테리어프라이스', NULL, NULL, NULL, NULL, NULL, 1),
('pay_bank', '088', '신한은행 110-234-567890 (주)인테리어프라이스', NULL, NULL, NULL, NULL, NULL, 2),

('live_contract_type', 'own', '자가', NULL, NULL, NULL, NULL, NULL, 1),
('live_contract_type', 'jeonse', '전세', NULL, NULL, NULL, NULL, NULL, 2),
('live_contract_type', 'monthly', '월세', NULL, NULL, NULL, NULL, NULL, 3),

('estate_contract_flag', 'Y', '계약완료', NULL, NULL, NULL, NULL, NULL, 1),
('estate_contract_flag', 'N', '계약전', NULL, NULL, NULL, NULL, NULL, 2),

('living_flag', 'Y', '거주중', NULL, NULL, NULL, NULL, NULL, 1),
('living_flag', 'N', '비거주(공실)', NULL, NULL, NULL, NULL, NULL, 2),

('ev_flag', 'Y', '엘리베이터 있음', NULL, NULL, NULL, NULL, NULL, 1),
('ev_flag', 'N', '엘리베이터 없음', NULL, NULL, NULL, NULL, NULL, 2),

('order_confirm_flag', 'ready', '주문접수', NULL, NULL, NULL, NULL, NULL, 1),
('order_confirm_flag', 'confirm', '주문확인', NULL, NULL, NULL, NULL, NULL, 2),
('order_confirm_flag', 'ship', '배송중', NULL, NULL, NULL, NULL, NULL, 3),
('order_confirm_flag', 'done', '배송완료', NULL, NULL, NULL, NULL, NULL, 4),
('order_confirm_flag', 'cancel', '주문취소', NULL, NULL, NULL, NULL, NULL, 5),

('as_status', 'ready', '접수', NULL, NULL, NULL, NULL, NULL, 1),
('as_status', 'doing', '처리중', NULL, NULL, NULL, NULL, NULL, 2),
('as_status', 'done', '처리완료', NULL, NULL, NULL, NULL, NULL, 3),

('tender_doing_status', 'tender', '입찰중', NULL, NULL, NULL, NULL, NULL, 1),
('tender_doing_status', 'contract', '계약', NULL, NULL, NULL, NULL, NULL, 2),
('tender_doing_status', 'const', '시공', NULL, NULL, NULL, NULL, NULL, 3),
('tender_doing_status', 'end', '완료', NULL, NULL, NULL, NULL, NULL, 4),

('provision', 'access', '이용약관', NULL, '제1조 (목적) 이 약관은 인테리어프라이스 서비스의 이용 조건과 절차를 정합니다.', NULL, NULL, NULL, 1),
('provision', 'buy', '구매약관', NULL, '제1조 (목적) 이 약관은 자재 및 소품 구매에 관한 사항을 정합니다.', NULL, NULL, NULL, 2),
('provision', 'info_mgr', '개인정보처리방침', NULL, '회사는 회원의 개인정보를 관련 법령에 따라 안전하게 처리합니다.', NULL, NULL, NULL, 3),
('provision', 'etc_provision', '기타약관', NULL, '기타 서비스 이용에 관한 사항은 공지사항을 따릅니다.', NULL, NULL, NULL, 4),
('provision', 'project', '프로젝트 약관', NULL, '공개입찰 및 계약 진행에 관한 사항을 정합니다.', NULL, NULL, NULL, 5),
('provision', 'location', '위치기반서비스 이용약관', NULL, '회사는 지도 서비스 제공을 위하여 위치정보를 이용합니다.', NULL, NULL, NULL, 6),

('init_map_center', 'si', '서울특별시', NULL, NULL, NULL, NULL, NULL, 1),
('init_map_center', 'gu', '강남구', NULL, NULL, NULL, NULL, NULL, 2),
('init_map_center', 'dong', '역삼동', NULL, NULL, NULL, NULL, NULL, 3),
('init_map_center', 'aos_zoom', '6', NULL, NULL, NULL, NULL, NULL, 4),
('init_map_center', 'lat', '37.5006', NULL, NULL, NULL, NULL, NULL, 5),
('init_map_center', 'lng', '127.0364', NULL, NULL, NULL, NULL, NULL, 6),
('init_map_center', 'aos_si_zoom', '8', NULL, NULL, NULL, NULL, NULL, 7),
('init_map_center', 'aos_gu_zoom', '6', NULL, NULL, NULL, NULL, NULL, 8),
('init_map_center', 'aos_dong_zoom', '4', NULL, NULL, NULL, NULL, NULL, 9),

('popup', 'pop_1', '봄맞이 인테리어 공개입찰 이벤트', NULL, 'notice', '1', 'Y', 'img/popup_1.png', 1),
('popup', 'pop_2', '시공사례 등록 안내', NULL, 'url', 'https://example.com/notice/2', 'Y', 'img/popup_2.png', 2);

INSERT INTO com_info VALUES (1, '(주)인테리어프라이스', 'corp', '123-45-67890', '홍대표', '02-1234-5678', '평일 09:00~18:00 (점심 12:00~13:00)',
 '02-1234-5679', 'help@interiorprice.example', '제2024-서울강남-0001호', '김정보', 'privacy@interiorprice.example', '서비스업', '인테리어 중개',
 'tax@interiorprice.example', '06234', '135-080', '135', '080', '서울특별시 강남구 테헤란로 123', '4층', '1', 'Y', '인테리어 견적 비교 플랫폼',
 '정보통신업', '63120', '2019-03-01', '평일 09:00~18:00');

-- ---------------------------------------------------------------- addresses
INSERT INTO addr (addr_uid, zone_type, name, short_name, sido_code, gu_code, dong_code, code, lat, lng, sort_no) VALUES
(1,  'si',   '서울특별시', '서울', '11', NULL, NULL, '1100000000', 37.5665, 126.9780, 1),
(2,  'gu',   '강남구', NULL, '11', '11680', NULL, '1168000000', 37.5172, 127.0473, 1),
(3,  'dong', '역삼동', NULL, '11', '11680', '1168010100', '1168010100', 37.5006, 127.0364, 1),
(4,  'dong', '삼성동', NULL, '11', '11680', '1168010500', '1168010500', 37.5088, 127.0631, 2),
(5,  'dong', '논현동', NULL, '11', '11680', '1168010800', '1168010800', 37.5110, 127.0283, 3),
(6,  'gu',   '서초구', NULL, '11', '11650', NULL, '1165000000', 37.4837, 127.0324, 2),
(7,  'dong', '서초동', NULL, '11', '11650', '1165010800', '1165010800', 37.4919, 127.0076, 1),
(8,  'dong', '반포동', NULL, '11', '11650', '1165010700', '1165010700', 37.5046, 127.0006, 2),
(9,  'gu',   '마포구', NULL, '11', '11440', NULL, '1144000000', 37.5663, 126.9019, 3),
(10, 'dong', '서교동', NULL, '11', '11440', '1144012000', '1144012000', 37.5551, 126.9196, 1),
(11, 'dong', '합정동', NULL, '11', '11440', '1144012200', '1144012200', 37.5497, 126.9135, 2),
(12, 'gu',   '송파구', NULL, '11', '11710', NULL, '1171000000', 37.5145, 127.1059, 4),
(13, 'dong', '잠실동', NULL, '11', '11710', '1171010100', '1171010100', 37.5082, 127.0833, 1),
(14, 'dong', '문정동', NULL, '11', '11710', '1171010800', '1171010800', 37.4858, 127.1225, 2),
(15, 'si',   '경기도', '경기', '41', NULL, NULL, '4100000000', 37.2750, 127.0095, 2),
(16, 'gu',   '성남시 분당구', NULL, '41', '41135', NULL, '4113500000', 37.3827, 127.1189, 1),
(17, 'dong', '정자동', NULL, '41', '41135', '4113510300', '4113510300', 37.3670, 127.1085, 1),
(18, 'dong', '서현동', NULL, '41', '41135', '4113510700', '4113510700', 37.3850, 127.1235, 2),
(19, 'gu',   '수원시 영통구', NULL, '41', '41117', NULL, '4111700000', 37.2596, 127.0465, 2),
(20, 'dong', '매탄동', NULL, '41', '41117', '4111710100', '4111710100', 37.2640, 127.0430, 1),
(21, 'dong', '영통동', NULL, '41', '41117', '4111710300', '4111710300', 37.2515, 127.0710, 2),
(22, 'si',   '부산광역시', '부산', '26', NULL, NULL, '2600000000', 35.1796, 129.0756, 3),
(23, 'gu',   '해운대구', NULL, '26', '26350', NULL, '2635000000', 35.1631, 129.1636, 1),
(24, 'dong', '우동', NULL, '26', '26350', '2635010500', '2635010500', 35.1632, 129.1600, 1),
(25, 'dong', '중동', NULL, '26', '26350', '2635010600', '2635010600', 35.1630, 129.1700, 2),
(26, 'gu',   '부산진구', NULL, '26', '26230', NULL, '2623000000', 35.1629, 129.0530, 2),
(27, 'dong', '부전동', NULL, '26', '26230', '2623010100', '2623010100', 35.1580, 129.0595, 1),
(28, 'dong', '전포동', NULL, '26', '26230', '2623010200', '2623010200', 35.1540, 129.0650, 2);

-- ---------------------------------------------------------------- companies
INSERT INTO customer (customer_uid, cus_type, customer_name, const_cate, ceo_name, biz_no, mobile, phone, email, zonecode, addr1, addr2, jibun_addr,
  sido_code, gu_code, dong_code, lat, lng, ci_img, main_img, slogan, intro_memo, star_design, star_price, star_qa, star_talk, star_sch,
  bank_code, bank_no, bank_owner, view_cnt, customer_use_flag, reg_date) VALUES
(1, 'const', '한빛인테리어', 'A', '김한빛', '211-81-11111', '010-1111-2001', '02-555-2001', 'hanbit@example.com', '06236', '서울특별시 강남구 테헤란로 152', '2층', '서울특별시 강남구 역삼동 737',
  '11', '11680', '1168010100', 37.5012, 127.0370, 'img/ci_1.png', 'img/customer_1.png', '공간에 빛을 더합니다', '아파트와 사무실 전체 리모델링 전문 업체입니다.', 4.5, 4.0, 4.5, 5.0, 4.0,
  '004', '123-01-0001', '김한빛', 120, 'Y', DATEADD(DAY, -400, CURRENT_DATE)),
(2, 'const', '모던하우스디자인', 'D', '이모던', '211-81-22222', '010-1111-2002', '02-555-2002', 'modern@example.com', '06120', '서울특별시 강남구 논현로 508', '5층', '서울특별시 강남구 논현동 200',
  '11', '11680', '1168010800', 37.5115, 127.0290, 'img/ci_2.png', 'img/customer_2.png', '감각적인 디자인', '카페와 주거 공간 디자인을 합니다.', 5.0, 3.5, 4.0, 4.5, 4.0,
  '088', '110-02-0002', '이모던', 85, 'Y', DATEADD(DAY, -300, CURRENT_DATE)),
(3, 'const', '바른시공', 'C', '박바른', '211-81-33333', '010-1111-2003', '02-555-2003', 'bareun@example.com', '06611', '서울특별시 서초구 서초대로 320', '1층', '서울특별시 서초구 서초동 1600',
  '11', '11650', '1165010800', 37.4925, 127.0080, 'img/ci_3.png', 'img/customer_3.png', '정직한 시공', '꼼꼼한 마감의 시공 전문 업체입니다.', 4.0, 4.5, 5.0, 4.0, 4.5,
  '020', '1002-03-0003', '박바른', 60, 'Y', DATEADD(DAY, -250, CURRENT_DATE)),
(4, 'const', '마포공간', 'A', '최마포', '211-81-44444', '010-1111-2004', '02-555-2004', 'mapo@example.com', '04044', '서울특별시 마포구 양화로 100', '3층', '서울특별시 마포구 서교동 400',
  '11', '11440', '1144012000', 37.5555, 126.9200, 'img/ci_4.png', 'img/customer_4.png', '상업공간의 모든 것', '식당, 카페 등 상업공간 인테리어.', 4.0, 4.0, 4.0, 4.0, 4.0,
  '081', '220-04-0004', '최마포', 40, 'Y', DATEADD(DAY, -200, CURRENT_DATE)),
(5, 'const', '잠실리빙', 'C', '정잠실', '211-81-55555', '010-1111-2005', '02-555-2005', 'jamsil@example.com', '05551', '서울특별시 송파구 올림픽로 240', '2층', '서울특별시 송파구 잠실동 40',
  '11', '11710', '1171010100', 37.5085, 127.0840, 'img/ci_5.png', 'img/customer_5.png', '살기 좋은 집', '아파트 부분 수리와 욕실 공사.', 3.5, 4.5, 4.0, 4.0, 3.5,
  '011', '301-05-0005', '정잠실', 30, 'Y', DATEADD(DAY, -150, CURRENT_DATE)),
(6, 'const', '분당인테리어', 'D', '윤분당', '211-81-66666', '010-1111-2006', '031-700-2006', 'bundang@example.com', '13561', '경기도 성남시 분당구 정자일로 95', '4층', '경기도 성남시 분당구 정자동 178',
  '41', '41135', '4113510300', 37.3675, 127.1090, 'img/ci_6.png', 'img/customer_6.png', '분당 주거 전문', '단독주택과 아파트 디자인.', 4.5, 4.0, 4.0, 4.5, 4.5,
  '004', '123-06-0006', '윤분당', 25, 'Y', DATEADD(DAY, -120, CURRENT_DATE)),
(7, 'const', '해운대디자인', 'A', '강해운', '211-81-77777', '010-1111-2007', '051-700-2007', 'haeundae@example.com', '48094', '부산광역시 해운대구 해운대로 620', '6층', '부산광역시 해운대구 우동 1400',
  '26', '26350', '2635010500', 35.1635, 129.1605, 'img/ci_7.png', 'img/customer_7.png', '부산의 공간 디자인', '학원, 병원 등 상업공간 전문.', 4.0, 3.5, 4.5, 4.0, 4.0,
  '088', '110-07-0007', '강해운', 18, 'Y', DATEADD(DAY, -90, CURRENT_DATE)),
(8, 'mat', '대한자재', NULL, '한대한', '211-81-88888', '010-1111-2008', '02-555-2008', 'daehan@example.com', '06500', '서울특별시 서초구 신반포로 200', '1층', '서울특별시 서초구 반포동 19',
  '11', '11650', '1165010700', 37.5050, 127.0012, 'img/ci_8.png', 'img/customer_8.png', '자재 도매 전문', '벽지, 마루, 타일 도매.', 0, 0, 0, 0, 0,
  '020', '1002-08-0008', '한대한', 12, 'Y', DATEADD(DAY, -365, CURRENT_DATE)),
(9, 'mat', '스마트타일', NULL, '오타일', '211-81-99999', '010-1111-2009', '02-555-2009', 'tile@example.com', '04030', '서울특별시 마포구 양화로 45', '1층', '서울특별시 마포구 합정동 380',
  '11', '11440', '1144012200', 37.5499, 126.9140, 'img/ci_9.png', 'img/customer_9.png', '타일의 모든 것', '수입 타일 전문.', 0, 0, 0, 0, 0,
  '081', '220-09-0009', '오타일', 9, 'Y', DATEADD(DAY, -180, CURRENT_DATE)),
(10, 'goods', '소품하우스', NULL, '서소품', '211-82-10101', '010-1111-2010', '02-555-2010', 'sopum@example.com', '06164', '서울특별시 강남구 영동대로 513', 'B1', '서울특별시 강남구 삼성동 159',
  '11', '11680', '1168010500', 37.5093, 127.0620, 'img/ci_10.png', 'img/customer_10.png', '집을 꾸미는 소품', '조명과 패브릭 소품.', 0, 0, 0, 0, 0,
  '004', '123-10-0010', '서소품', 15, 'Y', DATEADD(DAY, -160, CURRENT_DATE)),
(11, 'goods', '데코라인', NULL, '문데코', '211-82-11111', '010-1111-2011', '02-555-2011', 'deco@example.com', '05838', '서울특별시 송파구 법원로 128', '1층', '서울특별시 송파구 문정동 645',
  '11', '11710', '1171010800', 37.4855, 127.1220, 'img/ci_11.png', 'img/customer_11.png', '공간을 완성하는 디테일', '가구 소품과 주방 소품.', 0, 0, 0, 0, 0,
  '011', '301-11-0011', '문데코', 7, 'Y', DATEADD(DAY, -100, CURRENT_DATE));

INSERT INTO customer_part (customer_uid, place_cate_1st) VALUES
(1, '588'), (1, '590'), (2, '588'), (2, '590'), (3, '588'), (3, '591'), (4, '590'), (5, '588'), (6, '588'), (7, '590'), (7, '591');
INSERT INTO customer_area (customer_uid, sido_code) VALUES
(1, '11'), (1, '41'), (2, '11'), (3, '11'), (4, '11'), (5, '11'), (5, '41'), (6, '41'), (6, '11'), (7, '26'), (8, '11'), (9, '11'), (10, '11'), (11, '11');

-- ---------------------------------------------------------------- members (passwords: client1234 / const1234 / seller1234)
INSERT INTO member (mem_uid, app_type, mem_id, mem_pw, mem_type, client_type, mem_name, mem_nickname, mem_mobile, mem_phone, mem_email, mem_birth_Y,
  postcode, zonecode, addr1, addr2, road_address, memo, work_sdate, work_edate, team_uid, team_name, mem_rank_uid, rank_name, mem_no,
  pay_bank_code, pay_bank_no, pay_bank_owner, hire_status, hire_type, mem_use_flag, license_flag, connected_sns, customer_uid, mem_point, prj_mgr_flag,
  like_si, like_gu, like_dong, access_cnt, last_access_date, last_access_time, device_id, reg_date) VALUES
(1, 'client', 'client1', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('client1234')))), 'client', 'normal', '김고객', '고객님', '010-2000-0001', '02-300-0001', 'client1@example.com', '1985',
  '135-080', '06236', '서울특별시 강남구 테헤란로 200', '101동 1001호', '서울특별시 강남구 테헤란로 200', '', '', '', '', '', '', '', 'M0001',
  '004', '123-45-0001', '김고객', '', '', 'Y', 'N', '', NULL, 1500, 'N',
  '11', '11680', '1168010100', 12, DATEADD(DAY, -3, CURRENT_DATE), TIME '09:30:00', 'dev-client-001', DATEADD(DAY, -200, CURRENT_DATE)),
(2, 'client', 'client2', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('client1234')))), 'client', 'const', '이기술', '도배장인', '010-2000-0002', '', 'client2@example.com', '1979',
  '', '04044', '서울특별시 마포구 양화로 50', '2층', '서울특별시 마포구 양화로 50', '도배 15년 경력', '', '', '', '', '', '', 'M0002',
  '088', '110-45-0002', '이기술', 'seek', 'day', 'Y', 'Y', '', NULL, 300, 'N',
  '11', '11440', NULL, 4, DATEADD(DAY, -10, CURRENT_DATE), TIME '18:10:00', NULL, DATEADD(DAY, -150, CURRENT_DATE)),
(3, 'const', 'const1', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('const1234')))), 'const', 'const', '김한빛', '한빛대표', '010-1111-2001', '02-555-2001', 'hanbit@example.com', '1975',
  '', '06236', '서울특별시 강남구 테헤란로 152', '2층', '서울특별시 강남구 테헤란로 152', '', '2015-01-01', '', '1', '시공팀', '1', '대표', 'C0001',
  '004', '123-01-0001', '김한빛', '', '', 'Y', 'Y', '', 1, 0, 'Y',
  '11', '11680', NULL, 30, DATEADD(DAY, -1, CURRENT_DATE), TIME '08:00:00', 'dev-const-001', DATEADD(DAY, -400, CURRENT_DATE)),
(4, 'const', 'const2', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('const1234')))), 'const', 'const', '박바른', '바른대표', '010-1111-2003', '02-555-2003', 'bareun@example.com', '1980',
  '', '06611', '서울특별시 서초구 서초대로 320', '1층', '서울특별시 서초구 서초대로 320', '', '2018-05-01', '', '1', '시공팀', '1', '대표', 'C0002',
  '020', '1002-03-0003', '박바른', '', '', 'Y', 'Y', '', 3, 0, 'Y',
  '11', '11650', NULL, 8, DATEADD(DAY, -7, CURRENT_DATE), TIME '10:20:00', NULL, DATEADD(DAY, -250, CURRENT_DATE)),
(5, 'seller', 'seller1', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('seller1234')))), 'seller', 'mat', '한대한', '대한자재', '010-1111-2008', '02-555-2008', 'daehan@example.com', '1970',
  '', '06500', '서울특별시 서초구 신반포로 200', '1층', '서울특별시 서초구 신반포로 200', '', '', '', '', '', '', '', 'S0001',
  '020', '1002-08-0008', '한대한', '', '', 'Y', 'N', '', 8, 0, 'N',
  '11', '11650', NULL, 20, DATEADD(DAY, -2, CURRENT_DATE), TIME '11:00:00', 'dev-seller-001', DATEADD(DAY, -365, CURRENT_DATE)),
(6, 'seller', 'seller2', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('seller1234')))), 'seller', 'goods', '서소품', '소품하우스', '010-1111-2010', '02-555-2010', 'sopum@example.com', '1988',
  '', '06164', '서울특별시 강남구 영동대로 513', 'B1', '서울특별시 강남구 영동대로 513', '', '', '', '', '', '', '', 'S0002',
  '004', '123-10-0010', '서소품', '', '', 'Y', 'N', '', 10, 0, 'N',
  '11', '11680', NULL, 5, DATEADD(DAY, -20, CURRENT_DATE), TIME '15:45:00', NULL, DATEADD(DAY, -160, CURRENT_DATE)),
(7, 'client', 'client3', LOWER(RAWTOHEX(HASH('SHA-256', STRINGTOUTF8('client1234')))), 'client', 'normal', '정중지', '', '010-2000-0007', '', 'client3@example.com', '1990',
  '', '', '', '', '', '이용 중지 회원', '', '', '', '', '', '', 'M0007',
  '', '', '', '', '', 'N', 'N', '', NULL, 0, 'N',
  NULL, NULL, NULL, 1, DATEADD(DAY, -60, CURRENT_DATE), TIME '12:00:00', 'dev-client-off', DATEADD(DAY, -90, CURRENT_DATE));
ALTER TABLE member ALTER COLUMN mem_uid RESTART WITH 100;

INSERT INTO member_area (mem_uid, sido_code) VALUES (2, '11'), (2, '41'), (3, '11'), (3, '41'), (4, '11');
INSERT INTO member_const (mem_uid, cate_key) VALUES (2, '10'), (2, '20'), (3, '10'), (3, '20'), (3, '30'), (4, '30'), (4, '60');

-- ---------------------------------------------------------------- construction examples
INSERT INTO const_ex (const_ex_uid, const_ex_type, customer_uid, tender_uid, const_ex_name, place_cate_1st, place_cate_2nd, const_size_m2, const_size_py, const_price,
  const_sdate, const_edate, zonecode, addr1, addr2, jibun_addr, sido_code, gu_code, dong_code, lat, lng, main_img, best_flag, memo, view_cnt, view_flag, reg_date) VALUES
(1, 'write', 1, NULL, '역삼동 래미안 32평 전체 리모델링', '588', '601', 105.8, 32.0, 45000000, DATEADD(DAY, -120, CURRENT_DATE), DATEADD(DAY, -90, CURRENT_DATE),
  '06236', '서울특별시 강남구 역삼동 래미안', '', '서울특별시 강남구 역삼동 700', '11', '11680', '1168010100', 37.5001, 127.0360, 'img/const_ex_1.png', 'Y', '화이트 톤의 미니멀 리모델링', 230, 'Y', DATEADD(DAY, -85, CURRENT_DATE)),
(2, 'write', 1, NULL, '역삼동 오피스텔 18평 부분 수리', '588', '602', 59.5, 18.0, 12000000, DATEADD(DAY, -60, CURRENT_DATE), DATEADD(DAY, -50, CURRENT_DATE),
  '06236', '서울특별시 강남구 역삼동 오피스텔', '', '서울특별시 강남구 역삼동 710', '11', '11680', '1168010100', 37.5004, 127.0368, 'img/const_ex_2.png', 'N', '도배와 바닥 교체', 75, 'Y', DATEADD(DAY, -48, CURRENT_DATE)),
(3, 'write', 2, NULL, '역삼역 카페 25평 인테리어', '590', '611', 82.6, 25.0, 38000000, DATEADD(DAY, -200, CURRENT_DATE), DATEADD(DAY, -170, CURRENT_DATE),
  '06234', '서울특별시 강남구 역삼동 카페거리', '', '서울특별시 강남구 역삼동 820', '11', '11680', '1168010100', 37.5010, 127.0355, 'img/const_ex_3.png', 'Y', '우드 톤 카페', 310, 'Y', DATEADD(DAY, -165, CURRENT_DATE)),
(4, 'write', 1, NULL, '삼성동 사무실 60평 인테리어', '590', '612', 198.3, 60.0, 72000000, DATEADD(DAY, -150, CURRENT_DATE), DATEADD(DAY, -110, CURRENT_DATE),
  '06164', '서울특별시 강남구 삼성동 오피스', '', '서울특별시 강남구 삼성동 150', '11', '11680', '1168010500', 37.5090, 127.0625, 'img/const_ex_4.png', 'N', '개방형 사무 공간', 140, 'Y', DATEADD(DAY, -105, CURRENT_DATE)),
(5, 'write', 2, NULL, '논현동 빌라 24평 디자인', '588', '602', 79.3, 24.0, 28000000, DATEADD(DAY, -90, CURRENT_DATE), DATEADD(DAY, -70, CURRENT_DATE),
  '06120', '서울특별시 강남구 논현동 빌라', '', '서울특별시 강남구 논현동 210', '11', '11680', '1168010800', 37.5112, 127.0288, 'img/const_ex_5.png', 'N', '모던 스타일 빌라', 98, 'Y', DATEADD(DAY, -68, CURRENT_DATE)),
(6, 'tender', 3, 5, '서초동 아파트 34평 리모델링', '588', '601', 112.4, 34.0, 52000000, DATEADD(DAY, -80, CURRENT_DATE), DATEADD(DAY, -40, CURRENT_DATE),
  '06611', '서울특별시 서초구 서초동 아파트', '', '서울특별시 서초구 서초동 1650', '11', '11650', '1165010800', 37.4921, 127.0081, 'img/const_ex_6.png', 'Y', '공개입찰로 진행한 리모델링', 180, 'Y', DATEADD(DAY, -38, CURRENT_DATE)),
(7, 'write', 3, NULL, '반포동 아파트 45평 리모델링', '588', '601', 148.8, 45.0, 85000000, DATEADD(DAY, -240, CURRENT_DATE), DATEADD(DAY, -190, CURRENT_DATE),
  '06500', '서울특별시 서초구 반포동 아파트', '', '서울특별시 서초구 반포동 20', '11', '11650', '1165010700', 37.5049, 127.0010, 'img/const_ex_7.png', 'N', '대형 평형 리모델링', 205, 'Y', DATEADD(DAY, -185, CURRENT_DATE)),
(8, 'write', 4, NULL, '서교동 식당 30평 인테리어', '590', '613', 99.2, 30.0, 41000000, DATEADD(DAY, -70, CURRENT_DATE), DATEADD(DAY, -45, CURRENT_DATE),
  '04044', '서울특별시 마포구 서교동 식당', '', '서울특별시 마포구 서교동 410', '11', '11440', '1144012000', 37.5553, 126.9198, 'img/const_ex_8.png', 'N', '한식당 인테리어', 66, 'Y', DATEADD(DAY, -44, CURRENT_DATE)),
(9, 'write', 5, NULL, '잠실동 아파트 33평 욕실 리모델링', '588', '601', 109.1, 33.0, 47000000, DATEADD(DAY, -50, CURRENT_DATE), DATEADD(DAY, -30, CURRENT_DATE),
  '05551', '서울특별시 송파구 잠실동 아파트', '', '서울특별시 송파구 잠실동 35', '11', '11710', '1171010100', 37.5080, 127.0830, 'img/const_ex_9.png', 'N', '욕실 두 곳 전체 교체', 52, 'Y', DATEADD(DAY, -29, CURRENT_DATE)),
(10, 'write', 6, NULL, '정자동 단독주택 40평 디자인', '588', '603', 132.2, 40.0, 60000000, DATEADD(DAY, -100, CURRENT_DATE), DATEADD(DAY, -60, CURRENT_DATE),
  '13561', '경기도 성남시 분당구 정자동 주택', '', '경기도 성남시 분당구 정자동 180', '41', '41135', '4113510300', 37.3672, 127.1087, 'img/const_ex_10.png', 'N', '단독주택 전체 디자인', 88, 'Y', DATEADD(DAY, -58, CURRENT_DATE)),
(11, 'write', 7, NULL, '해운대 학원 50평 인테리어', '591', '621', 165.3, 50.0, 55000000, DATEADD(DAY, -130, CURRENT_DATE), DATEADD(DAY, -100, CURRENT_DATE),
  '48094', '부산광역시 해운대구 우동 학원', '', '부산광역시 해운대구 우동 1410', '26', '26350', '2635010500', 35.1633, 129.1602, 'img/const_ex_11.png', 'N', '밝은 학습 공간', 41, 'Y', DATEADD(DAY, -98, CURRENT_DATE));

INSERT INTO const_ex_space (space_uid, const_ex_uid, space_name, space_size_m2, memo, sort_no) VALUES
(1, 1, '거실', 30.0, '아트월과 간접조명', 1), (2, 1, '주방', 15.0, '아일랜드 주방', 2), (3, 1, '욕실', 6.0, '포세린 타일', 3),
(4, 2, '방', 20.0, '실크벽지와 강화마루', 1),
(5, 3, '홀', 60.0, '원목 테이블존', 1), (6, 3, '카운터', 10.0, '바 카운터', 2),
(7, 4, '업무공간', 150.0, '오픈 데스크', 1), (8, 4, '회의실', 30.0, '유리 파티션', 2),
(9, 5, '거실', 25.0, '모던 스타일', 1),
(10, 6, '거실', 32.0, '우드 마루', 1), (11, 6, '욕실', 7.0, '건식 욕실', 2),
(12, 7, '거실', 45.0, '대리석 아트월', 1),
(13, 8, '홀', 80.0, '좌식 테이블', 1),
(14, 9, '욕실', 12.0, '욕실 두 곳', 1),
(15, 10, '거실', 40.0, '높은 층고', 1),
(16, 11, '강의실', 120.0, '흡음재 시공', 1);

INSERT INTO const_ex_cost (cost_uid, const_ex_uid, const_cate, cost_name, cost_price, memo, sort_no) VALUES
(1, 1, '60', '철거', 3000000, '', 1), (2, 1, '10', '도배', 4000000, '실크벽지', 2), (3, 1, '20', '바닥', 9000000, '강화마루', 3), (4, 1, '30', '욕실', 12000000, '욕실 2개', 4), (5, 1, '50', '가구', 17000000, '주방가구와 붙박이장', 5),
(6, 2, '10', '도배', 5000000, '', 1), (7, 2, '20', '바닥', 7000000, '', 2),
(8, 3, '40', '조명', 8000000, '', 1), (9, 3, '50', '가구', 30000000, '', 2),
(10, 4, '10', '도배', 12000000, '', 1), (11, 4, '40', '조명', 20000000, '', 2), (12, 4, '50', '가구', 40000000, '', 3),
(13, 5, '10', '도배', 8000000, '', 1), (14, 5, '20', '바닥', 20000000, '', 2),
(15, 6, '60', '철거', 4000000, '', 1), (16, 6, '20', '바닥', 18000000, '', 2), (17, 6, '30', '욕실', 30000000, '', 3),
(18, 7, '10', '도배', 15000000, '', 1), (19, 7, '50', '가구', 70000000, '', 2),
(20, 8, '40', '조명', 11000000, '', 1), (21, 8, '50', '가구', 30000000, '', 2),
(22, 9, '30', '욕실', 47000000, '', 1),
(23, 10, '20', '바닥', 25000000, '', 1), (24, 10, '50', '가구', 35000000, '', 2),
(25, 11, '40', '조명', 15000000, '', 1), (26, 11, '10', '도배', 40000000, '', 2);

INSERT INTO const_ex_photo (photo_uid, const_ex_uid, space_uid, img, photo_memo, sort_no) VALUES
(1, 1, 1, 'img/const_ex_1_1.png', '거실 전경', 1), (2, 1, 2, 'img/const_ex_1_2.png', '주방', 2), (3, 1, 3, 'img/const_ex_1_3.png', '욕실', 3),
(4, 2, 4, 'img/const_ex_2_1.png', '방', 1),
(5, 3, 5, 'img/const_ex_3_1.png', '홀', 1), (6, 3, 6, 'img/const_ex_3_2.png', '카운터', 2),
(7, 4, 7, 'img/const_ex_4_1.png', '업무공간', 1),
(8, 5, 9, 'img/const_ex_5_1.png', '거실', 1),
(9, 6, 10, 'img/const_ex_6_1.png', '거실', 1), (10, 6, 11, 'img/const_ex_6_2.png', '욕실', 2),
(11, 7, 12, 'img/const_ex_7_1.png', '거실', 1),
(12, 8, 13, 'img/const_ex_8_1.png', '홀', 1),
(13, 9, 14, 'img/const_ex_9_1.png', '욕실', 1),
(14, 10, 15, 'img/const_ex_10_1.png', '거실', 1),
(15, 11, 16, 'img/const_ex_11_1.png', '강의실', 1);

INSERT INTO const_ex_review (review_uid, const_ex_uid, mem_uid, star_design, star_price, star_qa, star_talk, star_sch, memo, img, reg_date, reg_time) VALUES
(1, 1, 1, 5.0, 4.0, 4.5, 5.0, 4.0, '꼼꼼하게 시공해 주셔서 만족합니다.', 'img/review_1.png', DATEADD(DAY, -80, CURRENT_DATE), TIME '20:10:00'),
(2, 3, 1, 4.5, 3.5, 4.0, 4.5, 4.0, '카페 분위기가 좋아졌어요.', NULL, DATEADD(DAY, -160, CURRENT_DATE), TIME '14:00:00'),
(3, 6, 1, 4.0, 4.5, 5.0, 4.0, 4.5, '일정을 잘 지켜주셨습니다.', 'img/review_3.png', DATEADD(DAY, -35, CURRENT_DATE), TIME '19:30:00'),
(4, 9, 2, 3.5, 4.5, 4.0, 4.0, 3.5, '가격이 합리적이었습니다.', NULL, DATEADD(DAY, -25, CURRENT_DATE), TIME '10:05:00');

-- ---------------------------------------------------------------- tenders and bids
INSERT INTO tender (tender_uid, reg_mem_uid, tender_code, tender_name, place_cate_1st, place_cate_2nd, place_cate_3rd, tot_const_size_m2, tot_const_size_py, wish_const_price,
  wish_const_sdate, wish_const_edate, zonecode, postcode, addr1, addr2, jibun_addr, sido_code, gu_code, dong_code, lat, lng,
  estate_contract_flag, living_flag, ev_flag, live_contract_type, tender_memo, tender_status, tender_status_date, tender_status_time, tender_doing_status,
  tender_open_date, tender_sdate, tender_edate, contract_status, contract_tender_submit_uid, contract_status_date, main_img, reg_date, reg_time) VALUES
(1, 1, 'T0001', '역삼동 아파트 33평 전체 리모델링', '588', '601', '701', 109.1, 33.0, 50000000,
  DATEADD(DAY, 20, CURRENT_DATE), DATEADD(DAY, 50, CURRENT_DATE), '06236', '135-080', '서울특별시 강남구 역삼동 아파트', '102동 803호', '서울특별시 강남구 역삼동 705', '11', '11680', '1168010100', 37.4998, 127.0372,
  'Y', 'N', 'Y', 'own', '입주 전 전체 리모델링을 원합니다.', 'open', DATEADD(DAY, -3, CURRENT_DATE), TIME '10:00:00', 'tender',
  DATEADD(DAY, -3, CURRENT_DATE), DATEADD(DAY, -3, CURRENT_DATE), DATEADD(DAY, 5, CURRENT_DATE), '', NULL, NULL, 'img/tender_1.png', DATEADD(DAY, -4, CURRENT_DATE), TIME '21:00:00'),
(2, 1, 'T0002', '합정동 카페 20평 신규 인테리어', '590', '611', '711', 66.1, 20.0, 30000000,
  DATEADD(DAY, 14, CURRENT_DATE), DATEADD(DAY, 35, CURRENT_DATE), '04030', '121-886', '서울특별시 마포구 합정동 상가', '1층', '서울특별시 마포구 합정동 385', '11', '11440', '1144012200', 37.5495, 126.9138,
  'Y', 'N', 'N', 'monthly', '빈티지 스타일 카페를 계획 중입니다.', 'open', DATEADD(DAY, -5, CURRENT_DATE), TIME '11:00:00', 'tender',
  DATEADD(DAY, -5, CURRENT_DATE), DATEADD(DAY, -5, CURRENT_DATE), DATEADD(DAY, 2, CURRENT_DATE), '', NULL, NULL, 'img/tender_2.png', DATEADD(DAY, -6, CURRENT_DATE), TIME '13:20:00'),
(3, 2, 'T0003', '문정동 사무실 40평 인테리어', '590', '612', NULL, 132.2, 40.0, 45000000,
  DATEADD(DAY, 7, CURRENT_DATE), DATEADD(DAY, 30, CURRENT_DATE), '05838', '138-200', '서울특별시 송파구 문정동 지식산업센터', '8층', '서울특별시 송파구 문정동 650', '11', '11710', '1171010800', 37.4860, 127.1222,
  'Y', 'N', 'Y', 'monthly', '사무실 이전에 맞춘 인테리어.', 'open', DATEADD(DAY, -20, CURRENT_DATE), TIME '09:00:00', 'contract',
  DATEADD(DAY, -20, CURRENT_DATE), DATEADD(DAY, -20, CURRENT_DATE), DATEADD(DAY, -10, CURRENT_DATE), 'contract', 4, DATEADD(DAY, -8, CURRENT_DATE), 'img/tender_3.png', DATEADD(DAY, -21, CURRENT_DATE), TIME '16:00:00'),
(4, 1, 'T0004', '반포동 아파트 욕실 부분 수리', '588', '601', '702', 19.8, 6.0, 9000000,
  DATEADD(DAY, -5, CURRENT_DATE), DATEADD(DAY, 10, CURRENT_DATE), '06500', '137-040', '서울특별시 서초구 반포동 아파트', '5동 1203호', '서울특별시 서초구 반포동 25', '11', '11650', '1165010700', 37.5043, 127.0004,
  'Y', 'Y', 'Y', 'jeonse', '욕실 두 곳 방수와 타일.', 'open', DATEADD(DAY, -30, CURRENT_DATE), TIME '15:00:00', 'const',
  DATEADD(DAY, -30, CURRENT_DATE), DATEADD(DAY, -30, CURRENT_DATE), DATEADD(DAY, -20, CURRENT_DATE), 'contract', 6, DATEADD(DAY, -15, CURRENT_DATE), 'img/tender_4.png', DATEADD(DAY, -31, CURRENT_DATE), TIME '08:40:00'),
(5, 1, 'T0005', '서초동 아파트 34평 리모델링', '588', '601', '701', 112.4, 34.0, 55000000,
  DATEADD(DAY, -80, CURRENT_DATE), DATEADD(DAY, -40, CURRENT_DATE), '06611', '137-070', '서울특별시 서초구 서초동 아파트', '3동 402호', '서울특별시 서초구 서초동 1650', '11', '11650', '1165010800', 37.4917, 127.0077,
  'Y', 'N', 'Y', 'own', '전체 리모델링 완료.', 'open', DATEADD(DAY, -110, CURRENT_DATE), TIME '10:00:00', 'end',
  DATEADD(DAY, -110, CURRENT_DATE), DATEADD(DAY, -110, CURRENT_DATE), DATEADD(DAY, -95, CURRENT_DATE), 'contract', 7, DATEADD(DAY, -90, CURRENT_DATE), 'img/tender_5.png', DATEADD(DAY, -111, CURRENT_DATE), TIME '19:00:00'),
(6, 2, 'T0006', '삼성동 빌라 욕실 공사', '588', '602', '704', 13.2, 4.0, 6000000,
  DATEADD(DAY, 30, CURRENT_DATE), DATEADD(DAY, 40, CURRENT_DATE), '06164', '135-090', '서울특별시 강남구 삼성동 빌라', '201호', '서울특별시 강남구 삼성동 160', '11', '11680', '1168010500', 37.5086, 127.0628,
  'N', 'Y', 'N', 'jeonse', '승인 대기 중인 입찰입니다.', 'ready', DATEADD(DAY, -1, CURRENT_DATE), TIME '22:00:00', 'tender',
  NULL, NULL, DATEADD(DAY, 14, CURRENT_DATE), '', NULL, NULL, 'img/tender_6.png', DATEADD(DAY, -1, CURRENT_DATE), TIME '22:00:00'),
(7, 1, 'T0007', '역삼동 오피스텔 도배 장판', '588', '602', '704', 49.6, 15.0, 7000000,
  DATEADD(DAY, 12, CURRENT_DATE), DATEADD(DAY, 16, CURRENT_DATE), '06236', '135-080', '서울특별시 강남구 역삼동 오피스텔', '1204호', '서울특별시 강남구 역삼동 712', '11', '11680', '1168010100', 37.5008, 127.0375,
  'N', 'N', 'Y', 'monthly', '도배와 장판만 교체합니다.', 'open', DATEADD(DAY, -1, CURRENT_DATE), TIME '09:00:00', 'tender',
  DATEADD(DAY, -1, CURRENT_DATE), DATEADD(DAY, -1, CURRENT_DATE), DATEADD(DAY, 9, CURRENT_DATE), '', NULL, NULL, 'img/tender_7.png', DATEADD(DAY, -2, CURRENT_DATE), TIME '20:30:00');

INSERT INTO tender_submit (tender_submit_uid, tender_uid, customer_uid, mem_uid, submit_price, const_days, submit_memo, submit_status, reg_date, reg_time) VALUES
(1, 1, 1, 3, 48000000, 30, '자재 등급을 올려 드립니다.', 'submit', DATEADD(DAY, -2, CURRENT_DATE), TIME '10:00:00'),
(2, 1, 3, 4, 46500000, 35, '철거부터 마감까지 책임 시공.', 'submit', DATEADD(DAY, -1, CURRENT_DATE), TIME '15:30:00'),
(3, 2, 4, 3, 29000000, 21, '상업공간 경험이 많습니다.', 'submit', DATEADD(DAY, -4, CURRENT_DATE), TIME '11:10:00'),
(4, 3, 5, 3, 43000000, 20, '', 'win', DATEADD(DAY, -15, CURRENT_DATE), TIME '09:40:00'),
(5, 3, 1, 3, 44500000, 18, '', 'lose', DATEADD(DAY, -14, CURRENT_DATE), TIME '13:00:00'),
(6, 4, 3, 4, 8800000, 7, '', 'win', DATEADD(DAY, -25, CURRENT_DATE), TIME '16:20:00'),
(7, 5, 3, 4, 52000000, 40, '', 'win', DATEADD(DAY, -100, CURRENT_DATE), TIME '10:10:00');

-- ---------------------------------------------------------------- goods
INSERT INTO goods (goods_uid, customer_uid, goods_type, cate_1st, cate_2nd, goods_name, goods_code, color, maker, spec_1, unit, unit_price, price, stock_cnt, main_img, goods_memo, view_flag, reg_date) VALUES
(1, 8, 'mat', '10', '1001', '프리미엄 실크벽지', 'W-1001', '화이트', 'LX하우시스', '1.06m x 15.6m', '롤', 42000, 42000, 300, 'img/goods_1.png', '친환경 실크벽지', 'Y', DATEADD(DAY, -90, CURRENT_DATE)),
(2, 8, 'mat', '20', '2001', '오크 강화마루', 'F-2001', '내추럴 오크', '동화자연마루', '8T x 195 x 1200', '박스', 38000, 38000, 120, 'img/goods_2.png', '1박스 2.34㎡', 'Y', DATEADD(DAY, -80, CURRENT_DATE)),
(3, 9, 'mat', '30', '3001', '포세린 타일 600각', 'T-3001', '라이트 그레이', '스마트타일', '600 x 600', '박스', 29000, 29000, 200, 'img/goods_3.png', '1박스 1.44㎡', 'Y', DATEADD(DAY, -70, CURRENT_DATE)),
(4, 10, 'goods', '40', '4002', '브라스 펜던트 조명', 'L-4002', '골드', '소품하우스', 'Ø300', '개', 89000, 79000, 25, 'img/goods_4.png', '식탁 등', 'Y', DATEADD(DAY, -40, CURRENT_DATE)),
(5, 11, 'goods', '50', '5002', '원목 주방 수납 선반', 'K-5002', '월넛', '데코라인', '600 x 250', '개', 45000, 45000, 40, 'img/goods_5.png', '벽 부착형', 'Y', DATEADD(DAY, -30, CURRENT_DATE));

INSERT INTO goods_opt (opt_uid, goods_uid, opt_name, opt_price, sort_no) VALUES
(1, 1, '화이트', 0, 1), (2, 1, '아이보리', 0, 2), (3, 2, '내추럴 오크', 0, 1), (4, 2, '화이트 오크', 2000, 2),
(5, 3, '라이트 그레이', 0, 1), (6, 3, '베이지', 0, 2), (7, 4, '골드', 0, 1), (8, 4, '블랙', 5000, 2), (9, 5, '월넛', 0, 1), (10, 5, '화이트', 0, 2);

-- ---------------------------------------------------------------- Q&A, A/S, job posts
INSERT INTO qna (qna_uid, qna_type, qna_head, mem_uid, customer_uid, goods_uid, title, content, answer, answer_date, reg_date, reg_time) VALUES
(1, 'app', '1', 1, NULL, NULL, '입찰 등록 방법 문의', '공개입찰은 어떻게 등록하나요?', '메인 화면의 입찰하기 버튼에서 등록하실 수 있습니다.', DATEADD(DAY, -9, CURRENT_DATE), DATEADD(DAY, -10, CURRENT_DATE), TIME '09:00:00'),
(2, 'app', '2', 1, NULL, NULL, '견적 비교 문의', '여러 업체 견적을 비교할 수 있나요?', NULL, NULL, DATEADD(DAY, -2, CURRENT_DATE), TIME '14:30:00'),
(3, 'goods', '1', 1, 8, 1, '벽지 재고 문의', '실크벽지 30롤 바로 출고 가능한가요?', '네, 당일 출고 가능합니다.', DATEADD(DAY, -4, CURRENT_DATE), DATEADD(DAY, -5, CURRENT_DATE), TIME '10:10:00'),
(4, 'goods', '1', 2, 10, 4, '조명 색상 문의', '블랙 색상 실물 사진이 있나요?', NULL, NULL, DATEADD(DAY, -1, CURRENT_DATE), TIME '18:00:00');

INSERT INTO as_req (as_uid, mem_uid, customer_uid, tender_uid, const_ex_uid, title, content, as_status, img, reg_date, reg_time) VALUES
(1, 1, 3, 5, 6, '욕실 실리콘 들뜸', '욕실 실리콘이 들떠서 A/S 요청합니다.', 'done', 'img/as_1.png', DATEADD(DAY, -20, CURRENT_DATE), TIME '11:00:00'),
(2, 1, 3, 4, NULL, '타일 줄눈 변색', '시공한 욕실 줄눈이 변색되었습니다.', 'ready', NULL, DATEADD(DAY, -1, CURRENT_DATE), TIME '17:40:00');

INSERT INTO hire (hire_uid, mem_uid, title, hire_type, offer_type, career, content, work_sdate, work_edate, contact, img, reg_date, reg_time) VALUES
(1, 3, '도배 기술자 구합니다', 'offer', 'day', 'c3', '강남 아파트 현장, 일당 협의', DATEADD(DAY, 7, CURRENT_DATE), DATEADD(DAY, 14, CURRENT_DATE), '010-1111-2001', 'img/hire_1.png', DATEADD(DAY, -2, CURRENT_DATE), TIME '08:30:00'),
(2, 2, '도배·장판 15년 경력 구직', 'seek', 'day', 'c10', '서울, 경기 어디든 가능합니다.', NULL, NULL, '010-2000-0002', NULL, DATEADD(DAY, -5, CURRENT_DATE), TIME '20:00:00'),
(3, 4, '욕실 타일 보조 모집', 'offer', 'month', 'c1', '서초구 현장, 초보 가능', DATEADD(DAY, 3, CURRENT_DATE), DATEADD(DAY, 33, CURRENT_DATE), '010-1111-2003', NULL, DATEADD(DAY, -1, CURRENT_DATE), TIME '12:00:00');
INSERT INTO hire_const_item (hire_uid, cate_key) VALUES (1, '10'), (2, '10'), (2, '20'), (3, '30');
INSERT INTO hire_area_item (hire_uid, sido_code) VALUES (1, '11'), (2, '11'), (2, '41'), (3, '11');
