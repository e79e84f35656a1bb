-- Part of the backend stand-in for the app's PHP server: the job board's additions to schema.sql.

-- hire_uid of new posts (the seed uses 1..3)
CREATE SEQUENCE hire_uid_seq START WITH 100;
