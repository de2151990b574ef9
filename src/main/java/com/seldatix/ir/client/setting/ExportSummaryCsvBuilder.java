/*
 * Renders an export summary as comma-separated text encoded in EUC-KR and holds it as a byte
 * array. The base class's makeDocument calls writeBasic first, which replaces the content, and
 * then writeCollectionSetting, which appends to it. getFile writes the bytes to the named file,
 * and getString decodes them back. Each row is a series of values, each followed by a space and
 * separated by commas. Any comma inside a value is replaced by an entity, so the columns stay
 * aligned.
 */
package com.seldatix.ir.client.setting;

import com.seldatix.ir.common.msg.ext.body.setting.ExportBasicSummary;
import com.seldatix.ir.common.msg.ext.body.setting.ExportCollectionSummary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ExportSummaryCsvBuilder extends ExportSummaryDocumentBuilder {

    /**
     * Every conversion between text and bytes uses this charset, in both directions, so
     * getFileContent and getFile yield EUC-KR bytes.
     */
    private static final String ENCODING = "EUC-KR";
    private static final String W_SPACE = " ";
    private static final String DELIM = ",";
    /**
     * Assigned by writeBasic and extended by writeCollectionSetting; it stays null until
     * writeBasic has run.
     */
    private byte[] contents;

    public ExportSummaryCsvBuilder(String filename) {
        super(filename);
    }

    /**
     * Builds the engine section: home and version rows, four DB rows, eight rows per server keyed
     * by that server's name, and, if JDBC infos exist, a JDBC heading with five rows per entry. It
     * assigns contents rather than appending to it, so it must run before writeCollectionSetting.
     */
    protected void writeBasic(ExportBasicSummary b) throws UnsupportedEncodingException {

        StringBuffer buf = new StringBuffer(1024);

        // 검색 엔진
        buf.append(BASIC_ENGINE).append(NEWLINE);
        writeInfo(buf, BASIC_BASIC, BASIC_IR_HOME, b.getHome());
        writeInfo(buf, BASIC_BASIC, BASIC_VERSION, b.getVersion());
        ExportBasicSummary.ExportRdbmsInfo rdbms = b.getRdbmsInfo();
        writeInfo(buf, BASIC_DB, BASIC_PREFIX, rdbms.getPrefix());
        writeInfo(buf, BASIC_DB, BASIC_USERNAME, rdbms.getUserId());
        writeInfo(buf, BASIC_DB, BASIC_PW, rdbms.getPassword());
        writeInfo(buf, BASIC_DB, BASIC_URL, rdbms.getUrl());

        ExportBasicSummary.ExportServerInfo[] servers = b.getServerInfos();
        for(int i=0;i<servers.length;i++) {
            String serverName = servers[i].getName();
            writeInfo(buf, serverName, BASIC_IP, servers[i].getIp());
            writeInfo(buf, serverName, BASIC_PORT, servers[i].getPort());
            writeInfo(buf, serverName, BASIC_THREAD_MIN, servers[i].getThreadMin());
            writeInfo(buf, serverName, BASIC_THREA_MAX, servers[i].getThreadMax());
            writeInfo(buf, serverName, BASIC_B_BUFFER, servers[i].getBusinessBufferSize());
            writeInfo(buf, serverName, BASIC_WORK_CACHE, servers[i].getWorkCacheSize());
            writeInfo(buf, serverName, BASIC_SEARCH_CACHE, servers[i].getSearchCacheSize());
            writeInfo(buf, serverName, BASIC_SEARCH_CACHE_RESULT, servers[i].getSearchCacheResultSize());
        }

        // The whole JDBC part, heading included, is left out when the summary has no JDBC array.
        ExportBasicSummary.ExportJdbcInfo[] jdbcInfo = b.getJdbcInfos();
        if(jdbcInfo != null) {
            buf.append(NEWLINE).append(BASIC_JDBC).append(NEWLINE);
            for(int i=0;i<jdbcInfo.length;i++) {
                String jdbcName = jdbcInfo[i].getId();
                writeInfo(buf, jdbcName, BASIC_JDBC_DESC, jdbcInfo[i].getDesc());
                writeInfo(buf, jdbcName, BASIC_JDBC_DRIVER, jdbcInfo[i].getDriver());
                writeInfo(buf, jdbcName, BASIC_JDBC_URL, jdbcInfo[i].getUrl());
                writeInfo(buf, jdbcName, BASIC_JDBC_ID, jdbcInfo[i].getUserId());
                writeInfo(buf, jdbcName, BASIC_JDBC_PW, jdbcInfo[i].getPassword());
            }
        }

        contents = buf.toString().getBytes(ENCODING);
    }

    /**
     * For each collection, writes a blank line, a Collection heading and five info rows. Then
     * comes a Field heading with a title row and one row per field. If settings exist, a
     * collecting-settings heading follows with its own title row and one row per setting.
     */
    protected void writeCollectionSetting(ExportCollectionSummary[] infos) throws UnsupportedEncodingException {
        if(infos==null) return;

        StringBuffer buf = new StringBuffer(1024);

        for(int i=0;i<infos.length;i++) {
            buf.append(NEWLINE); // separator
            buf.append(NEWLINE).append(COLLECTION_COL).append(NEWLINE);

            writeInfo(buf, COLLECTION_COL_INFO, COLLECTION_COL_NAME, infos[i].getCollectionName());
            writeInfo(buf, COLLECTION_COL_INFO, COLLECTION_COL_DESC, infos[i].getCollectionDesc());
            writeInfo(buf, COLLECTION_COL_INFO, COLLECTION_COL_SERVER, infos[i].getCollectionServer());
            writeInfo(buf, COLLECTION_COL_INFO, COLLECTION_COL_COLLECT, infos[i].getCollectModule());
            writeInfo(buf, COLLECTION_COL_INFO, COLLECTION_COL_MIRROR, infos[i].getMirroring());

            buf.append(NEWLINE).append(COLLECTION_FIELD).append(NEWLINE);
            ExportCollectionSummary.ExportCollectionFieldInfo[] fieldsInfo = infos[i].getFieldInfos();
            //name desc type idfield index sort filter group
            writeFieldInfo(buf, COLLECTION_NAME_C, COLLECTION_DESC_C, COLLECTION_TYPE_C , COLLECTION_ID_C , COLLECTION_INDEX_C , COLLECTION_SORT_C , COLLECTION_FILTER_C , COLLECTION_GROUP_C);

            // The title row is already written, so a collection without fields still gets a header
            // with no data rows.
            if(fieldsInfo != null) {
                for(int j=0;j<fieldsInfo.length;j++) {
                    writeFieldInfo(buf, fieldsInfo[j].getFieldName(), fieldsInfo[j].getDesc(), fieldsInfo[j].getType() , fieldsInfo[j].getIdField(), fieldsInfo[j].getIndexField(), fieldsInfo[j].getSortField(), fieldsInfo[j].getFilterField(), fieldsInfo[j].getGroupField() );
                }
            }

            ExportCollectionSummary.ExportCollectingSettingInfo[] settingInfo = infos[i].getSettingInfos();

            if(settingInfo != null){
                buf.append(NEWLINE);
                buf.append(COLLECTION_C_SETTING).append(NEWLINE);
                //name desc fetch bulk encoding extension attached
                writeCollectingSettingInfo(buf , COLLECTION_DB_NAME , COLLECTION_DB_DESC , COLLECTION_DB_FETCH , COLLECTION_DB_BULK , COLLECTION_DB_FILE_ENC , COLLECTION_DB_EXT , COLLECTION_DB_ATTACHED );

                for(int j =0; j< settingInfo.length;j++){
                    writeCollectingSettingInfo(buf , settingInfo[j].getId(), settingInfo[j].getDesc(), settingInfo[j].getFetchSize(), settingInfo[j].getBulkFactor() , settingInfo[j].getEncoding() , settingInfo[j].getExtensionName() , settingInfo[j].getAttachedField());
                }

            }
        }

        byte[] collectionBytes = buf.toString().getBytes(ENCODING);
        if(collectionBytes == null) return;
        // Appends to the bytes from writeBasic. For example, 100 existing bytes and 40 new ones
        // give a 140-byte array in which the new bytes start at index 100.
        byte[] oldBytes = contents;
        byte[] newBytes = new byte[oldBytes.length+collectionBytes.length];
        System.arraycopy(oldBytes, 0, newBytes, 0, oldBytes.length);
        System.arraycopy(collectionBytes, 0, newBytes, oldBytes.length, collectionBytes.length);
        contents = newBytes;
    }

    public byte[] getFileContent() {
        return contents;
    }

    /**
     * Writes the current contents to filename, replacing any existing file, and closes the stream
     * even if the write throws; the returned File names that path.
     */
    public File getFile() throws IOException {
        File document = new File(filename);

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(document);
            fos.write(contents);
        } finally {
            if (fos != null) {
                fos.close();
            }
        }

        return document;
    }

    /**
     * Two-column row; for example ("port", "8080") yields "port ,8080 " followed by the line
     * separator.
     */
    private void writeInfo(StringBuffer buf, String mainTag, String info) {
        buf.append(converDelim(mainTag)).append(W_SPACE).append(DELIM).append(converDelim(info)).append(W_SPACE).append(NEWLINE);
    }

    /**
     * Three-column row; for example ("srv1", "port", "8080") yields "srv1 ,port ,8080 " and a line
     * separator.
     */
    private void writeInfo(StringBuffer buf, String mainTag, String middleTag, String info) {
        buf.append(converDelim(mainTag)).append(W_SPACE).append(DELIM).append(converDelim(middleTag)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(info)).append(W_SPACE).append(NEWLINE);
    }

    /**
     * Eight-column row in the same layout as writeInfo, used both for the title constants and for
     * each field's values.
     */
    private void writeFieldInfo(StringBuffer buf, String fieldName, String desc, String type, String idField, String index, String sort, String filter, String group) {
        buf.append(converDelim(fieldName)).append(W_SPACE).append(DELIM).append(converDelim(desc)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(type)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(idField)).append(W_SPACE).append(DELIM).append(converDelim(index)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(sort)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(filter)).append(W_SPACE).append(DELIM).append(converDelim(group)).append(W_SPACE).append(NEWLINE);
    }


    /**
     * Seven-column row for one collecting setting, laid out like writeFieldInfo and likewise used
     * for the title row.
     */
    private void writeCollectingSettingInfo(StringBuffer buf, String name, String desc, String fetchSize, String bulkFactor, String encoding, String extension, String attached) {
        buf.append(converDelim(name)).append(W_SPACE).append(DELIM).append(converDelim(desc)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(fetchSize)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(bulkFactor)).append(W_SPACE).append(DELIM).append(converDelim(encoding)).append(W_SPACE).append(DELIM);
        buf.append(converDelim(extension)).append(W_SPACE).append(DELIM).append(converDelim(attached)).append(W_SPACE).append(NEWLINE);
    }

    /**
     * replaceAll treats DELIM as a regular expression, in which a comma has no special meaning, so
     * "a,b" becomes "a&comm;b". A null input throws NullPointerException, so every written value
     * must be non-null.
     */
    private String converDelim(String input) {
        return input.replaceAll(DELIM, "&comm;");
    }

    /**
     * Nothing to release, because output is held in memory until getFile writes it.
     */
    protected void close() {}

    /**
     * Decodes contents with the same charset and returns an empty string if that charset is
     * unsupported. It needs writeBasic to have run, since contents is null before then.
     */
    public String getString() {

        String str = "";
        try {
            str = new String(contents, ENCODING);
        } catch(UnsupportedEncodingException e) {

        }

        return str;
    }
}
