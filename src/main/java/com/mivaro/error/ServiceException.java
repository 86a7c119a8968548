/*
 * Turns a service error response body into an exception whose message is the raw body. The
 * constructor parses that body as XML to fill errorCode and errorMessage from the first Code and
 * Message elements. Any parsing failure is absorbed into errorMessage rather than thrown.
 */
package com.mivaro.error;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public final class ServiceException extends SdkException {

	public ServiceException(String responseBody) {
		super(responseBody);

		DocumentBuilder parser;
		Document doc;
		try {
			StringReader reader;
			reader = new StringReader(responseBody);
			InputSource inputsource = new InputSource(reader);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// refuse DTDs so a response cannot pull in external entities
			try {
				// If the parser rejects this feature, the exception is ignored and parsing goes
				// on.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			factory.setExpandEntityReferences(false);
			parser = factory.newDocumentBuilder();
			doc = parser.parse(inputsource);

			if (doc == null) {
				errorMessage = "parse known exception error: Doc==null responseBody=" + responseBody;
			} else {
				Element rootElement = doc.getDocumentElement();
				// A missing or empty Code or Message makes item(0) or getFirstChild() null and
				// lands in the catch; errorCode then stays null, or stays set if only Message
				// failed.
				errorCode = rootElement.getElementsByTagName("Code").item(0).getFirstChild().getNodeValue();
				errorMessage = rootElement.getElementsByTagName("Message").item(0).getFirstChild().getNodeValue();
			}

		} catch (Exception e) {
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			e.printStackTrace(printWriter);
			// errorMessage then holds the body plus the full stack trace text.
			errorMessage = "parse response xml error " + responseBody + " " + writer.toString();
		}
	}

	public String errorCode;

	public String errorMessage;

	@Override
	public final String toString() {
		return "QstoreKnownException [errorCode=" + errorCode + ", errorMsg=" + errorMessage + "]";
	}
}
