-- Part of the backend stand-in for the app's PHP server: the Companies group's additions to the schema.

-- a company's certification badge (construction companies), best-seller badge (sellers) and PR line
ALTER TABLE customer ADD COLUMN const_certi_flag VARCHAR(1) DEFAULT 'N';
ALTER TABLE customer ADD COLUMN seller_best_flag VARCHAR(1) DEFAULT 'N';
ALTER TABLE customer ADD COLUMN pr_memo VARCHAR(400);
