-- Part of the backend stand-in for the app's PHP server: the Goods group's seed data.

-- packing, installation price and specs of the seeded goods
UPDATE goods SET pack_type = '롤', pack_in_cnt = 1, pack_in_cnt_unit = '롤', pack_const_size = 16.5, pack_const_size_unit = '㎡',
  certi_flag = 'Y', make_nation = '대한민국', brand_name = 'LX Z:IN', model_name = 'SW-1001', sc_code = 'SC-10-01', spec_2 = '실크', spec_3 = 'E0' WHERE goods_uid = 1;
UPDATE goods SET pack_type = '박스', pack_in_cnt = 8, pack_in_cnt_unit = '장', pack_const_size = 2.34, pack_const_size_unit = '㎡',
  const_able_flag = 'Y', const_price = 15500, certi_flag = 'Y', make_nation = '대한민국', brand_name = '동화 진마루', model_name = 'NO-8T',
  sc_code = 'SC-20-01', spec_2 = '강화마루', spec_3 = 'E0' WHERE goods_uid = 2;
UPDATE goods SET pack_type = '박스', pack_in_cnt = 4, pack_in_cnt_unit = '장', pack_const_size = 1.44, pack_const_size_unit = '㎡',
  const_able_flag = 'Y', const_price = 12000, make_nation = '스페인', brand_name = 'Porcelanosa', model_name = 'PT-600',
  sc_code = 'SC-30-01', spec_2 = '포세린', spec_3 = '무광' WHERE goods_uid = 3;
UPDATE goods SET pack_type = '박스', pack_in_cnt = 1, pack_in_cnt_unit = '개', pack_const_size = 1, pack_const_size_unit = '개',
  make_nation = '중국', brand_name = '소품하우스', model_name = 'BP-300' WHERE goods_uid = 4;
UPDATE goods SET pack_type = '박스', pack_in_cnt = 1, pack_in_cnt_unit = '개', pack_const_size = 1, pack_const_size_unit = '개',
  make_nation = '대한민국', brand_name = '데코라인', model_name = 'KS-600' WHERE goods_uid = 5;

-- option levels: the wallpaper has one (색상), the floor three (색상 → 두께 per colour → 마감), the tile one
INSERT INTO goods_opt_group (group_uid, goods_uid, go_index, go_name) VALUES
(1, 1, 1, '색상'), (2, 2, 1, '색상'), (3, 2, 2, '두께'), (4, 2, 3, '마감'), (5, 3, 1, '색상');
INSERT INTO goods_opt (opt_uid, goods_uid, opt_name, opt_price, sort_no, go_index, parent_opt_uid) VALUES
(101, 2, '8T', 0, 1, 2, 3), (102, 2, '12T', 5000, 2, 2, 3), (103, 2, '8T', 0, 1, 2, 4), (104, 2, '12T', 5000, 2, 2, 4),
(105, 2, '무광', 0, 1, 3, NULL), (106, 2, '유광', 1000, 2, 3, NULL);

-- orders the sellers received (seller1 = 대한자재 8: two waiting, one in progress)
INSERT INTO goods_order (order_uid, customer_uid, goods_uid, mem_uid, order_cnt, order_price, order_status, reg_date, reg_time) VALUES
(1, 8, 1, 1, 30, 1260000, 'ready', DATEADD(DAY, -1, CURRENT_DATE), TIME '10:00:00'),
(2, 8, 2, 3, 15, 570000, 'ready', CURRENT_DATE, TIME '09:10:00'),
(3, 8, 2, 1, 10, 380000, 'doing', DATEADD(DAY, -3, CURRENT_DATE), TIME '14:20:00'),
(4, 8, 1, 4, 12, 504000, 'done', DATEADD(DAY, -20, CURRENT_DATE), TIME '11:00:00'),
(5, 9, 3, 4, 20, 580000, 'ready', DATEADD(DAY, -2, CURRENT_DATE), TIME '16:00:00'),
(6, 10, 4, 2, 1, 79000, 'doing', DATEADD(DAY, -1, CURRENT_DATE), TIME '13:30:00');
