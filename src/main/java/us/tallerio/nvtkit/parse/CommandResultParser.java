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

import us.tallerio.nvtkit.result.DataResult;

/**
 * SAX handler that reads a command reply into a DataResult. Cmd fills message, Status fills
 * status, and Value or String fills value.
 */
public class CommandResultParser extends DefaultHandler {


    private DataResult result;
    private String currentTag = null;

    /**
     * A null or empty body returns DataResult.INSTANCE without parsing. Malformed XML throws.
     */
    public static DataResult getResult(String body) throws Exception {
        if (TextUtils.isEmpty(body))
            return DataResult.INSTANCE;

        SAXParserFactory spf     = SAXParserFactory.newInstance();
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        CommandResultParser  reader      = new CommandResultParser();
        xmlr.parse(in, reader);
        return reader.getParsedResult();
    }

    private DataResult getParsedResult() {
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
        // Fields are written onto a fresh object, so a tag absent from this body stays unset.
        result = new DataResult();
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
            // Tag names match in any case, so "cmd" and "CMD" both fill message.
            if ("Cmd".equalsIgnoreCase(currentTag)) {
                result.message = currentValue;
            } else if ("Status".equalsIgnoreCase(currentTag)) {
                result.status = currentValue;
            } else if ("Value".equalsIgnoreCase(currentTag)) {
                // Value and String share one field; when both appear, the later one wins.
                result.value = currentValue;
            } else if ("String".equalsIgnoreCase(currentTag)) {
                result.value = currentValue;
            }
        }
    }


}
