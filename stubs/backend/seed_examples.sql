-- Part of the backend stand-in for the app's PHP server: the Examples group's seed data.

-- client1 keeps one example, one company and one goods item as favourites; const1 one goods item
INSERT INTO my_inter (mem_uid, link_type, link_uid, reg_date, reg_time) VALUES
(1, 'const_ex', 3, DATEADD(DAY, -12, CURRENT_DATE), TIME '21:10:00'),
(1, 'const', 2, DATEADD(DAY, -11, CURRENT_DATE), TIME '21:12:00'),
(1, 'goods', 4, DATEADD(DAY, -6, CURRENT_DATE), TIME '13:40:00'),
(3, 'goods', 1, DATEADD(DAY, -4, CURRENT_DATE), TIME '09:05:00');

-- each space's share of its example's price (by floor area), split into the six kinds of cost
UPDATE const_ex_space s SET
    main_goods = ROUND((SELECT e.const_price FROM const_ex e WHERE e.const_ex_uid = s.const_ex_uid) * s.space_size_m2
        / (SELECT SUM(o.space_size_m2) FROM const_ex_space o WHERE o.const_ex_uid = s.const_ex_uid) * 0.35, -4),
    sub_goods = ROUND((SELECT e.const_price FROM const_ex e WHERE e.const_ex_uid = s.const_ex_uid) * s.space_size_m2
        / (SELECT SUM(o.space_size_m2) FROM const_ex_space o WHERE o.const_ex_uid = s.const_ex_uid) * 0.10, -4),
    human = ROUND((SELECT e.const_price FROM const_ex e WHERE e.const_ex_uid = s.const_ex_uid) * s.space_size_m2
        / (SELECT SUM(o.space_size_m2) FROM const_ex_space o WHERE o.const_ex_uid = s.const_ex_uid) * 0.30, -4),
    rent = ROUND((SELECT e.const_price FROM const_ex e WHERE e.const_ex_uid = s.const_ex_uid) * s.space_size_m2
        / (SELECT SUM(o.space_size_m2) FROM const_ex_space o WHERE o.const_ex_uid = s.const_ex_uid) * 0.05, -4),
    mgr_price = ROUND((SELECT e.const_price FROM const_ex e WHERE e.const_ex_uid = s.const_ex_uid) * s.space_size_m2
        / (SELECT SUM(o.space_size_m2) FROM const_ex_space o WHERE o.const_ex_uid = s.const_ex_uid) * 0.12, -4),
    etc_price = ROUND((SELECT e.const_price FROM const_ex e WHERE e.const_ex_uid = s.const_ex_uid) * s.space_size_m2
        / (SELECT SUM(o.space_size_m2) FROM const_ex_space o WHERE o.const_ex_uid = s.const_ex_uid) * 0.08, -4);

UPDATE const_ex_space SET cmt_bf = '오래된 벽지와 바닥', cmt_af = memo;
UPDATE const_ex_space SET cmt_bf = '누수 흔적이 있던 욕실' WHERE space_name = '욕실';

-- before photos (the after photos are the seed's const_ex_photo rows)
INSERT INTO const_ex_photo (photo_uid, const_ex_uid, space_uid, img, photo_memo, sort_no, photo_type) VALUES
(101, 1, 1, 'img/const_ex_7_1.png', '시공 전 거실', 1, 'bf'),
(102, 1, 3, 'img/const_ex_9_1.png', '시공 전 욕실', 2, 'bf'),
(103, 6, 11, 'img/const_ex_9_1.png', '시공 전 욕실', 1, 'bf');
