/*
 * Parses an XML body with SAX into a single Item. The MovieLiveViewLink text goes into name and
 * the PhotoLiveViewLink text goes into value. startElement tracks the open tag, characters copies
 * matching text onto the shared result, and endElement clears the tag. getResult returns the
 * result once the parse ends.
 */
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

import us.tallerio.nvtkit.result.Item;

public class LiveViewLinkParser extends DefaultHandler {


    private Item result;
    private String currentTag = null;

    public static Item getResult(String body) throws Exception {
        // A null or empty body skips parsing and returns a fresh Item with both links unset.
        if (TextUtils.isEmpty(body))
            return new Item();

        SAXParserFactory spf     = SAXParserFactory.newInstance();
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        LiveViewLinkParser reader = new LiveViewLinkParser();
        xmlr.parse(in, reader);
        return reader.getParsedResult();
    }

    private Item getParsedResult() {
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
        // Creating the Item here means a body with no LIST element still returns an object rather
        // than null.
        result = new Item();
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Opening a LIST discards any links read earlier, so with several LIST elements only links
        // found after the last one opens are returned.
        if ("LIST".equals(qName)) {
            result = new Item();
        }

        //tag is used to allow the characters method
        //to know what tag is being read
        currentTag = qName;
    }

    /**
     * Clearing the tag stops whitespace between elements, such as a newline after a closing link
     * tag, from overwriting the link just read.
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
            // Tag names match regardless of case, so "movieliveviewlink" fills name too.
            if ("MovieLiveViewLink".equalsIgnoreCase(currentTag)) {
                result.name = currentValue;
            } else if ("PhotoLiveViewLink".equalsIgnoreCase(currentTag)) {
                result.value = currentValue;
            }
        }
    }


}
