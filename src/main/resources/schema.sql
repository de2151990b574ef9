-- The engine database tables that the client reads and writes (MariaDB), with the prefix of seldatix-db.properties.
-- Scope columns hold '' for "no collection / profile / field"; dates are epoch milliseconds.

-- audit log of the console's changes (common.noticelog)
CREATE TABLE IR_NOTICE_LOG (USER_ID VARCHAR(64), CATEGORY VARCHAR(16) NOT NULL, COLLECTION_NAME VARCHAR(64) NOT NULL DEFAULT '',
	PROFILE_NAME VARCHAR(64) NOT NULL DEFAULT '', SERVER_NAME VARCHAR(64) NOT NULL DEFAULT '', TYPE_CODE VARCHAR(16) NOT NULL DEFAULT '',
	LOGGED BIGINT NOT NULL);
