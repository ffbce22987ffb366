package us.tallerio.nvtkit.parse;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import us.tallerio.nvtkit.result.StatusResult;

/**
 * SAX handler that reads Cmd and Status from a reply into a StatusResult. All other tags are
 * ignored.
 */
public class StatusResultParser extends DefaultHandler {


    private StatusResult result;
    private String currentTag = null;

    /**
     * A null or empty body returns StatusResult.INSTANCE without parsing. Malformed XML throws.
     */
    public static StatusResult getResult(String body) throws Exception {
        if (TextUtils.isEmpty(body))
            return StatusResult.INSTANCE;

        SAXParserFactory spf     = SAXParserFactory.newInstance();
        // The body is encoded with the platform default charset, which is UTF-8 on Android.
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        StatusResultParser reader = new StatusResultParser();
        xmlr.parse(in, reader);
        return reader.getParsedResult();
    }

    private StatusResult getParsedResult() {
        return result;
    }

    // external entities are never fetched
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Fields are written onto a new object for each parse, so a tag absent from this body
        // keeps that object's default value.
        result = new StatusResult();
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {


        //tag is used to allow the characters method
        //to know what tag is being read
        currentTag = qName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        //no more tag to read so we set to null
        currentTag = null;

    }

    @Override
    public void characters(char[] cha, int start, int lengthe) {
        //check the status of the tag

        if (currentTag != null) {

            String currentValue = new String(cha, start, lengthe);
            if ("Cmd".equalsIgnoreCase(currentTag)) {
                result.message = currentValue;
            } else if ("Status".equalsIgnoreCase(currentTag)) {
                result.status = currentValue;
            }
        }
    }


}
