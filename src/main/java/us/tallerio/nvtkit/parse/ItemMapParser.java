/*
 * Parses an XML body with SAX into a map sorted by the text of each Cmd element. Each value is a
 * sorted map from Index text to the Id text that follows it. getResult runs the parse and
 * startDocument creates the outer map. characters records Cmd, Index and Id text into shared
 * fields, and the end of each Item files its inner map under the latest Cmd.
 */
package us.tallerio.nvtkit.parse;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemMapParser extends DefaultHandler {

    private TreeMap<String, TreeMap> items = null;
    private String currentTag = null;
    /**
     * Holds the latest Cmd text. It is not cleared after an Item, so an Item without its own Cmd
     * is filed under the previous one.
     */
    private String command = null;
    private String index = null;
    private TreeMap<String, String> currentItem;

    public static Map getResult(String body) throws Exception {
        // A null or empty body skips parsing and returns an empty HashMap instead of the TreeMap
        // that a parse produces.
        if (TextUtils.isEmpty(body))
            return new HashMap();

        SAXParserFactory spf     = SAXParserFactory.newInstance();
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        ItemMapParser reader = new ItemMapParser();
        xmlr.parse(in, reader);
        return reader.getItems();
    }

    private Map getItems() {
        return items;
    }

    // external entities are never fetched
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        items = new TreeMap();
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("Item".equals(qName)) {
            currentItem = new TreeMap<String, String>();
        }

        //tag is used to allow the characters method
        //to know what tag is being read
        currentTag = qName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("Item".equals(qName)) {
            // A later Item with the same Cmd replaces the earlier one. Keys sort as strings, so
            // "10" comes before "9".
            items.put(command, currentItem);
        }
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
            } else if ("Index".equalsIgnoreCase(currentTag)) {
                index = currentValue;
            } else if ("Id".equalsIgnoreCase(currentTag) && !TextUtils.isEmpty(command)) {
                // Pairs the Id with the Index read just before it: Index 0 then Id 1 stores
                // "0"->"1". Clearing index afterwards means each Index serves one Id.
                currentItem.put(index, currentValue);
                index = null;
            }
        }
    }


}
