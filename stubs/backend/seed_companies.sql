-- Part of the backend stand-in for the app's PHP server: the Companies group's seed data.

-- certified construction companies, a best seller, and each seller's PR line
UPDATE customer SET const_certi_flag = 'Y' WHERE customer_uid IN (1, 3);
UPDATE customer SET seller_best_flag = 'Y' WHERE customer_uid = 8;
UPDATE customer SET pr_memo = '벽지·마루·타일 도매, 당일 출고' WHERE customer_uid = 8;
UPDATE customer SET pr_memo = '수입 타일 샘플 상시 전시' WHERE customer_uid = 9;
UPDATE customer SET pr_memo = '조명·패브릭 소품 직수입' WHERE customer_uid = 10;
UPDATE customer SET pr_memo = '주방·수납 소품 전문' WHERE customer_uid = 11;
