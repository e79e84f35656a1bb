-- Part of the backend stand-in for the app's PHP server: the Examples group's seed data.

-- client1 keeps one example, one company and one goods item as favourites; const1 one goods item
INSERT INTO my_inter (mem_uid, link_type, link_uid, reg_date, reg_time) VALUES
(1, 'const_ex', 3, DATEADD(DAY, -12, CURRENT_DATE), TIME '21:10:00'),
(1, 'const', 2, DATEADD(DAY, -11, CURRENT_DATE), TIME '21:12:00'),
(1, 'goods', 4, DATEADD(DAY, -6, CURRENT_DATE), TIME '13:40:00'),
(3, 'goods', 1, DATEADD(DAY, -4, CURRENT_DATE), TIME '09:05:00');
