/*
 * Parses an XML body with SAX into a map from each Cmd text to the Status text that follows it.
 * startElement and endElement track which tag is open. characters pairs each Status with the
 * pending Cmd in a shared field, and getResult returns the map once the parse ends.
 */
package us.tallerio.nvtkit.parse;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class StatusMapParser extends DefaultHandler {

    private HashMap<String, String> map = null;
    private String currentTag = null;
    /**
     * Holds the Cmd text waiting for its Status. It is cleared once paired.
     */
    private String command = null;

    public static Map getResult(String body) throws Exception {
        // A null or empty body skips parsing and returns a new empty map.
        if (TextUtils.isEmpty(body))
            return new HashMap();

        SAXParserFactory spf     = SAXParserFactory.newInstance();
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        StatusMapParser reader = new StatusMapParser();
        xmlr.parse(in, reader);
        return reader.getMap();
    }

    private Map getMap() {
        return map;
    }

    // external entities are never fetched
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        map = new HashMap<String, String>();
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {


        //tag is used to allow the characters method
        //to know what tag is being read
        currentTag = qName;
    }

    /**
     * Clearing the tag keeps whitespace after a closing element from being read as that element's
     * text.
     */
    @Override
    public void endElement(String uri, String localName, String qName) {
        //no more tag to read so we set to null
        currentTag = null;

    }

    @Override
    public void characters(char[] cha, int start, int length) {
        //check the status of the tag

        if (currentTag != null) {

            String currentValue = new String(cha, start, length);
            if ("Cmd".equalsIgnoreCase(currentTag)) {
                command = currentValue;
            } else if ("Status".equalsIgnoreCase(currentTag) && !TextUtils.isEmpty(command)) {
                // For example, Cmd 3001 followed by Status 0 stores "3001"->"0". A repeated Cmd
                // replaces the earlier status, and a Status with no pending Cmd is skipped.
                map.put(command, currentValue);
                command = null;
            }
        }
    }


}
