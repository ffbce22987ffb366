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

import us.tallerio.nvtkit.result.NameValuePair;

/**
 * SAX handler that reads a Date and Time reply into a NameValuePair. Date goes to name and Time
 * goes to text.
 */
public class DateTimeParser extends DefaultHandler {


    private NameValuePair result;
    private String currentTag = null;

    /**
     * A null or empty body returns NameValuePair.INSTANCE without parsing.
     */
    public static NameValuePair getResult(String body) throws Exception {
        if (TextUtils.isEmpty(body))
            return NameValuePair.INSTANCE;

        SAXParserFactory spf     = SAXParserFactory.newInstance();
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        DateTimeParser reader = new DateTimeParser();
        xmlr.parse(in, reader);
        return reader.getParsedResult();
    }

    private NameValuePair getParsedResult() {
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
        // Fields are written onto a fresh object, so a missing Date or Time stays absent.
        result = new NameValuePair();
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
            // Matching ignores case. Text directly inside any other element, the root included, is
            // dropped.
            if ("Date".equalsIgnoreCase(currentTag)) {
                result.name = currentValue;
            } else if ("Time".equalsIgnoreCase(currentTag)) {
                result.text = currentValue;
            }
        }
    }


}
