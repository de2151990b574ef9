-- The engine database tables that the client reads and writes (MariaDB), with the prefix of seldatix-db.properties.
-- Scope columns hold '' for "no collection / profile / field"; dates are epoch milliseconds.

-- audit log of the console's changes (common.noticelog)
CREATE TABLE IR_NOTICE_LOG (USER_ID VARCHAR(64), CATEGORY VARCHAR(16) NOT NULL, COLLECTION_NAME VARCHAR(64) NOT NULL DEFAULT '',
	PROFILE_NAME VARCHAR(64) NOT NULL DEFAULT '', SERVER_NAME VARCHAR(64) NOT NULL DEFAULT '', TYPE_CODE VARCHAR(16) NOT NULL DEFAULT '',
	LOGGED BIGINT NOT NULL);

-- jobs registered with the admin server through a Connection (client.command.AdminServerClient.registerJob)
CREATE TABLE IR_JOB (LABEL VARCHAR(255) NOT NULL, DESCRIPTION TEXT NOT NULL, USER_ID VARCHAR(64), CREATED BIGINT NOT NULL,
	UPDATED BIGINT NOT NULL);

-- index schedules, one a collection and job type A/B/C/D/R/T (common.database.handler.IndexingJobDB)
CREATE TABLE IR_INDEXING_JOB (COLLECTION_ID VARCHAR(64) NOT NULL, JOB_TYPE CHAR(1) NOT NULL, ENABLED CHAR(1) NOT NULL,
	CYCLE BIGINT NOT NULL, START_DATE_TYPE CHAR(1) NOT NULL, START_DATE BIGINT NOT NULL, EXECUTOR VARCHAR(64),
	LIMIT_ENABLE CHAR(1) NOT NULL, LIMIT_START BIGINT NOT NULL, LIMIT_END BIGINT NOT NULL, PRIMARY KEY (COLLECTION_ID, JOB_TYPE));
