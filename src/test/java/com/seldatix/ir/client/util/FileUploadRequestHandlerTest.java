/*
 * Tests that FileUploadRequestHandler reads a multipart/form-data POST. It returns the plain form
 * fields, takes the upload's charset from the extension of the file name, and gives the file's
 * lines through readLine, so BannedWordChecker reports the same as for a file decoded directly.
 * Each request is a dynamic proxy of HttpServletRequest over an in-memory body. Each handler gets
 * a temporary file path inside the JUnit temp directory and is closed once its lines are read. The
 * tests also check that a post that isn't multipart, a body with no file part and an unknown
 * extension are each refused with an IOException.
 */
package com.seldatix.ir.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.seldatix.ir.client.dic.checker.BannedWordChecker;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FileUploadRequestHandlerTest {
	/**
	 * Five lines: a word, a second word, an empty line, a line with a space and a repeat of the
	 * first word. The expected report counts 4 entries, so the empty line is not counted, while
	 * the numbering in resultMessage (4 and 5) still counts it.
	 */
	static final String DIC = "금지어\nBAR\n\nbad word\n금지어\n";

	@TempDir
	Path dir;

	/** A posted request with that content type and body, as a servlet container hands it on. */
	static HttpServletRequest request(String contentType, byte[] body) {
		return request(contentType, body, "UTF-8");
	}

	/**
	 * Any header name asked for is answered with the content type, and the encoding may be null.
	 * Every other method returns null, which a dynamic proxy can't unbox for a primitive return
	 * type, so a handler call such as getContentLength would throw NullPointerException.
	 */
	static HttpServletRequest request(String contentType, byte[] body, String characterEncoding) {
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		ServletInputStream sis = new ServletInputStream() {
			public int read() {
				return in.read();
			}

			public boolean isFinished() {
				// The stream reports itself finished once the byte array is drained.
				return in.available() == 0;
			}

			public boolean isReady() {
				return true;
			}

			public void setReadListener(ReadListener listener) {
			}
		};
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getInputStream":
						return sis;
					case "getContentType":
					case "getHeader":
						return contentType;
					case "getCharacterEncoding":
						return characterEncoding;
					default:
						return null;
					}
				});
	}

	/**
	 * The body uses boundary XyZ and holds three text fields in UTF-8, then the dicFile part, then
	 * DIC in fileCharset, then the closing delimiter. The handler picks the file's charset from
	 * the name's extension, so fileName and fileCharset must agree.
	 */
	static byte[] multipart(String fileName, String fileCharset) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The filename carries a backslash directory path, and the test expects getFileName to
		// give back only the last segment.
		String fields = "--XyZ\r\nContent-Disposition: form-data; name=\"collectionID\"\r\n\r\n뉴스\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"useComment\"\r\n\r\non\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"max\"\r\n\r\n42\r\n"
				+ "--XyZ\r\nContent-Disposition: form-data; name=\"dicFile\"; filename=\"C:\\dic\\" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n";
		out.write(fields.getBytes(StandardCharsets.UTF_8));
		// Line ends become CRLF, and the handler's lines must still equal those a BufferedReader
		// gives for the same text.
		out.write(DIC.replace("\n", "\r\n").getBytes(fileCharset));
		out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	@Test
	public void givesTheFileLinesAndTheFormFields() throws Exception {
		FileUploadRequestHandler handler = new FileUploadRequestHandler(
				request("multipart/form-data; boundary=XyZ", multipart("banned.euc-kr", "EUC-KR")), "UTF-8", dir.resolve("up.tmp").toString());
		assertEquals("banned.euc-kr", handler.getFileName());
		// The extension comes back in lower case, "euc-kr" for the name "banned.euc-kr".
		assertEquals("euc-kr", handler.getFileEncoding());
		assertEquals("뉴스", handler.getParameter("collectionID"));
		// The field value "on" reads as true.
		assertEquals(true, handler.getBoolean("useComment", false));
		assertEquals(42, handler.getInteger("max", 0));
		assertEquals(7, handler.getInteger("absent", 7));

		String fromRequest = new BannedWordChecker(handler, ",", true).check().toString();
		handler.close();
		BufferedReader file = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(DIC.getBytes("EUC-KR")), "EUC-KR"));
		// The checker also takes a method reference that supplies lines, so reading the same text
		// decoded straight from EUC-KR bytes must give an identical report.
		assertEquals(new BannedWordChecker(file::readLine, ",", true).check().toString(), fromRequest);
		assertEquals("[total = 4]\n[normal = 2]\n[errors = 1]\n[duplications = 1]\n[resultMessage]\n4:FORMAT_ERROR bad word\n5:DUPLICATION 금지어\n",
				fromRequest);
	}

	@Test
	public void refusesWhatIsNotADictionaryUpload() {
		String tmp = dir.resolve("up.tmp").toString();
		IOException notMultipart = assertThrows(IOException.class,
				() -> new FileUploadRequestHandler(request("application/x-www-form-urlencoded", "a=b".getBytes()), "UTF-8", tmp));
		assertEquals("Posted content type isn't multipart/form-data", notMultipart.getMessage());
		// A multipart type with no boundary and an empty body is refused, and its message is not
		// checked.
		assertThrows(IOException.class, () -> new FileUploadRequestHandler(request("multipart/form-data", new byte[0]), "UTF-8", tmp));
		IOException badName = assertThrows(IOException.class,
				() -> new FileUploadRequestHandler(request("multipart/form-data; boundary=XyZ", multipart("banned.txt", "UTF-8")), "UTF-8", tmp));
		// The extension "txt" is not a supported encoding, and the message names it.
		assertEquals("txt is not supported encoding type. Check please.", badName.getMessage());
	}

	@Test
	public void readsARequestThatDeclaresNoEncoding() throws Exception {
		FileUploadRequestHandler handler = new FileUploadRequestHandler(
				request("multipart/form-data; boundary=XyZ", multipart("banned.euc-kr", "EUC-KR"), null), null, dir.resolve("up.tmp").toString());
		assertEquals(42, handler.getInteger("max", 0));
		assertEquals("금지어", handler.readLine());
		handler.close();
	}

	@Test
	public void anEmptyFileHasNoLinesAndAnEmptyFormIsRefused() throws Exception {
		String tmp = dir.resolve("up.tmp").toString();
		// The CRLF before the closing delimiter belongs to the delimiter, so the file part has
		// zero bytes and the first readLine returns null.
		String empty = "--XyZ\r\nContent-Disposition: form-data; name=\"dicFile\"; filename=\"banned.utf-8\"\r\nContent-Type: text/plain\r\n\r\n\r\n--XyZ--\r\n";
		FileUploadRequestHandler handler = new FileUploadRequestHandler(request("multipart/form-data; boundary=XyZ", empty.getBytes(StandardCharsets.UTF_8)), "UTF-8", tmp);
		assertNull(handler.readLine());
		handler.close();
		// A boundary with no body at all leaves the handler with no file part to read.
		IOException noFile = assertThrows(IOException.class, () -> new FileUploadRequestHandler(request("multipart/form-data; boundary=XyZ", new byte[0]), "UTF-8", tmp));
		assertEquals("Corrupt form data: no file part", noFile.getMessage());
	}
}
