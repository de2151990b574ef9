/*
 * Base for builders that turn an ExportSummary into a document file. makeDocument fixes the call
 * order: writeBasic with the basic part, then writeCollectionSetting only when collections are
 * present, then close. Subclasses supply these steps and expose the result through getFileContent
 * and getFile. The shared string constants are the section headings and row labels that subclasses
 * write, mostly in Korean.
 */
package com.seldatix.ir.client.setting;

import com.seldatix.ir.common.msg.ext.body.setting.ExportBasicSummary;
import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSummary;
import com.seldatix.ir.common.msg.ext.body.setting.ExportSummary;

import java.io.File;
import java.io.IOException;

public abstract class ExportSummaryDocumentBuilder {

    /**
     * Platform line separator, so the output's line endings depend on the operating system, for
     * example CRLF on Windows and LF on Unix-like systems.
     */
    protected static final String NEWLINE = System.getProperty("line.separator");
    
    /**
     * Several labels share text: COLLECTION_COL and COLLECTION_COL_NAME are both "Collection", and
     * the three description labels are identical.
     */
    protected static final String BASIC_ENGINE = "검색 엔진";
    protected static final String BASIC_BASIC = "기본 정보";
    protected static final String BASIC_IR_HOME = "ir_home";
    protected static final String BASIC_VERSION = "version";
    protected static final String BASIC_DB = "DB 정보";
    protected static final String BASIC_PREFIX = "table.prefix";
    protected static final String BASIC_USERNAME = "jdbc.username";
    protected static final String BASIC_PW = "jdbc.password";
    protected static final String BASIC_URL = "jdbc.url";
    
    protected static final String BASIC_IP = "ip";
    protected static final String BASIC_PORT = "port";
    protected static final String BASIC_THREAD_MIN = "threadPool min size";
    protected static final String BASIC_THREA_MAX = "threadPool max size";
    protected static final String BASIC_B_BUFFER = "businessBuffer size";
    protected static final String BASIC_WORK_CACHE = "work cache size";
    protected static final String BASIC_SEARCH_CACHE = "search cache size";
    protected static final String BASIC_SEARCH_CACHE_RESULT = "search cache result size";
    
    protected static final String BASIC_JDBC = "수집정보 JDBC";
    protected static final String BASIC_JDBC_DESC = "상세설명";
    protected static final String BASIC_JDBC_DRIVER = "JDBC 드라이버";
    protected static final String BASIC_JDBC_URL = "JDBC URL";
    protected static final String BASIC_JDBC_ID = "접속 아이디";
    protected static final String BASIC_JDBC_PW = "접속 비밀번호";
    
    protected static final String COLLECTION_COL = "Collection";
    protected static final String COLLECTION_COL_INFO = "Collection 정보";
    protected static final String COLLECTION_COL_NAME = "Collection";
    protected static final String COLLECTION_COL_DESC = "상세설명";
    protected static final String COLLECTION_COL_SERVER = "저장서버";
    protected static final String COLLECTION_COL_COLLECT = "수집모듈";
    protected static final String COLLECTION_COL_MIRROR = "Mirroring 여부";
    
    protected static final String COLLECTION_FIELD= "Field";
    protected static final String COLLECTION_NAME_C = "필드 이름";
    protected static final String COLLECTION_DESC_C = "필드 설명";
    protected static final String COLLECTION_TYPE_C = "필드 타입";
    protected static final String COLLECTION_ID_C = "ID 필드";
    protected static final String COLLECTION_INDEX_C = "색인";
    protected static final String COLLECTION_SORT_C = "정렬";
    protected static final String COLLECTION_FILTER_C = "필터";
    protected static final String COLLECTION_GROUP_C = "그룹";
    protected static final String COLLECTION_C_SETTING = "수집 설정";
    protected static final String COLLECTION_DB_NAME = "DB 수집 이름";
    protected static final String COLLECTION_DB_DESC = "상세설명";
    protected static final String COLLECTION_DB_FETCH = "Fetch";
    protected static final String COLLECTION_DB_BULK = "Bulk";
    protected static final String COLLECTION_DB_FILE_ENC = "출력파일 인코딩";
    protected static final String COLLECTION_DB_EXT = "수집 Extension";
    protected static final String COLLECTION_DB_ATTACHED = "첨부파일 필터";

    /**
     * Target path that subclasses write to; set once in the constructor.
     */
    protected String filename;

    public ExportSummaryDocumentBuilder(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * An exception from any step propagates and skips the remaining steps, including close. A null
     * collections array is skipped here, while the basic summary is passed to writeBasic as it is.
     */
    public void makeDocument(ExportSummary s) throws Exception {
        ExportBasicSummary b = s.getBasic();
        ExportCollectionSummary[] infos = s.getCollections();

        writeBasic(b);
        if(infos!=null) writeCollectionSetting(infos);

        close();
    }

    /**
     * writeBasic always runs before writeCollectionSetting, so an implementation may build on
     * state the first step left, as the CSV builder does with its byte content.
     */
    protected abstract void writeBasic(ExportBasicSummary b) throws Exception;
    protected abstract void writeCollectionSetting(ExportCollectionSummary[] infos) throws Exception;
    public abstract byte[] getFileContent() throws IOException;
    public abstract File getFile() throws IOException;
    /**
     * Called last by makeDocument, after both write steps have succeeded.
     */
    protected abstract void close() throws Exception;
}
