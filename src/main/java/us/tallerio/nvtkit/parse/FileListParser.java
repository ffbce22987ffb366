package us.tallerio.nvtkit.parse;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import us.tallerio.nvtkit.result.FileInfo;

/**
 * SAX handler that builds a list of FileInfo, one per File element that ends up with a creation
 * time.
 */
public class FileListParser extends DefaultHandler {

    private List<FileInfo> files = null;
    private String currentTag = null;
    private FileInfo currentFile = null;
    private StringBuilder text = new StringBuilder();

    /**
     * There is no empty check here. A null body throws from getBytes, and an empty one fails
     * inside the SAX parser.
     */
    public static List<FileInfo> getList(String body) throws Exception {
        SAXParserFactory    spf  = SAXParserFactory.newInstance();
        ByteArrayInputStream in  = new ByteArrayInputStream(body.getBytes());
        SAXParser            xmlr = spf.newSAXParser();
        FileListParser          reader      = new FileListParser();
        xmlr.parse(in, reader);
        return reader.getList();
    }

    public List<FileInfo> getList() {
        return files;
    }

    // external entities are never fetched
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // A fresh list is made per document, so no qualifying File gives an empty list, not null.
        files = new ArrayList<FileInfo>();
    }


    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {

        // "File" is matched case-sensitively, while its child tags below match in any case.
        if ("File".equals(qName)) {
            currentFile = new FileInfo();
        }
        // A text node may come in several characters calls; they are gathered per element.
        text.setLength(0);
        //tag is used to allow the characters method
        //to know what tag is being read
        currentTag = qName;
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // The creation time is stored only when its whole text is exactly 19 characters. Other
        // lengths leave createTime unset, which can drop the entry below.
        if ("TIME".equalsIgnoreCase(qName) && text.length() == 19) {
            currentFile.createTime = text.toString();
        }
        if ("File".equals(qName)) {
            //a closing File tag completes the current entry;
            //it is kept only when it has a creation time
            if(!TextUtils.isEmpty(currentFile.createTime)) {
                files.add(currentFile);
            }
        }
        //no more tag to read so we set to null
        currentTag = null;

    }

    @Override
    public void characters(char[] cha, int start, int length) {
        //check the status of the tag

        if (currentTag != null) {

            text.append(cha, start, length);
            String currentValue = text.toString();
            if ("NAME".equalsIgnoreCase(currentTag)) {
                currentFile.fileName = currentValue;
            } else if ("FPATH".equalsIgnoreCase(currentTag)) {
                currentFile.path = currentValue;
            } else if ("SIZE".equalsIgnoreCase(currentTag)) {
                currentFile.sizeText = currentValue;
            } else if ("TIMECODE".equalsIgnoreCase(currentTag)) {
                currentFile.thumbnail = currentValue;
            } else if ("ATTR".equalsIgnoreCase(currentTag)) {
                currentFile.description = currentValue;
            }
        }
    }

}
