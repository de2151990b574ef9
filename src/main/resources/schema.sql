-- The engine database tables that the client reads and writes (MariaDB), with the prefix of seldatix-db.properties.
-- Scope columns hold '' for "no collection / profile / field"; dates are epoch milliseconds.

-- audit log of the console's changes (common.noticelog)
CREATE TABLE IR_NOTICE_LOG (USER_ID VARCHAR(64), CATEGORY VARCHAR(16) NOT NULL, COLLECTION_NAME VARCHAR(64) NOT NULL DEFAULT '',
	PROFILE_NAME VARCHAR(64) NOT NULL DEFAULT '', SERVER_NAME VARCHAR(64) NOT NULL DEFAULT '', TYPE_CODE VARCHAR(16) NOT NULL DEFAULT '',
	LOGGED BIGINT NOT NULL);

-- console accounts and trusted clients (common.database.handler.AuthorityDB); authorities are serialized objects
CREATE TABLE IR_MEMBER (MEMBER_ID VARCHAR(64) NOT NULL PRIMARY KEY, CREATOR_ID VARCHAR(64), PASSWORD VARCHAR(64),
	NAME VARCHAR(64), PAGE_AUTH BLOB, COLLECTION_AUTH BLOB, CREATED BIGINT NOT NULL, UPDATED BIGINT NOT NULL);
CREATE TABLE IR_CLIENT (IP VARCHAR(64) NOT NULL, HOST_NAME VARCHAR(255), MEMBER_ID VARCHAR(64), REGISTERED BIGINT NOT NULL);

-- feedback test keywords (common.database.handler.feedback.FeedbackKeywordDB)
CREATE TABLE IR_FEEDBACK_KEYWORD (KEYWORD VARCHAR(255) NOT NULL);
