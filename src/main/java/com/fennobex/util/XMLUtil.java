/*
 * Parses XML into JDOM elements from a string, a file path or a URL, all through one builder setup
 * that skips DTD loading and external entities, and prints elements back as text. formatXML chains
 * the two, choosing pretty or compact output from the static NEW_LINE and IDENT_SIZE. Separately,
 * xmlEncode and xmlDecode convert Java beans to and from XML bytes with java.beans XMLEncoder and
 * XMLDecoder, returning null instead of throwing.
 */
package com.fennobex.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XMLUtil {

	/**
	 * Public mutable statics read on every formatXML call, so a change affects every caller in the
	 * JVM.
	 */
	public static boolean NEW_LINE = true;
	public static int IDENT_SIZE = 3;
	
	public static String buildText(Element root) throws IOException {
		XMLOutputter out = new XMLOutputter();
		return out.outputString(root);
	}
	
	/**
	 * A null node or a missing child both give null; otherwise the child's text comes back
	 * trimmed.
	 */
	public static String getChildText(Element node, String tag) {
		if (node == null)
			return null;
		return node.getChildTextTrim(tag);
	}

	public static Element emptyNode(String tag) {
		return new Element(tag).setText("");
	}

	// non-validating builder that does not resolve external entities
	private static SAXBuilder newSafeBuilder() {
		SAXBuilder builder = new SAXBuilder(false);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// With expansion off, entity references stay as reference nodes in the tree instead of
		// being replaced by their text.
		builder.setExpandEntities(false);
		return builder;
	}

	public static Element getRootElement(String s) throws Exception {
		Reader in = null;
		try {
			in = new StringReader(s);
			SAXBuilder builder = newSafeBuilder();
			Document document = builder.build(in);
			Element ret = document.getRootElement();
			return ret;
		} finally {
			if (in != null)
				in.close();
		}
	}

	public static Element loadRootElement(String fileName) throws Exception {
		SAXBuilder builder = newSafeBuilder();
		Document document = builder.build(new File(fileName));
		Element ret = document.getRootElement();
		return ret;
	}
	/**
	 * Any failure, from a malformed URL to a parse error, is printed to standard output and turned
	 * into null, which loadDocumentRoot passes on.
	 */
	public static Document loadDocument(String location)
	{
		try{
			SAXBuilder builder = newSafeBuilder();
			Document document = builder.build(new URL(location));
			return document;
		}catch(Exception e)
		{
			System.out.println("[XMLUtil.loadDocument] 一般错误： " + e.getMessage() + ",location=" + location);
			e.printStackTrace(System.out);
			return null;		
		}
	}
	
	public static Element loadDocumentRoot(String location)
	{
		Document doc = loadDocument(location);
		return (doc!=null) ? doc.getRootElement() : null;
	}
	
	public static String getElementText(Element node) {
		return (node == null) ? null : node.getTextTrim();
	}
	
    public static byte[] xmlEncode(Object bean) {
        try {
            // 用指定的输出流构造一个XMLEncoder对象
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            XMLEncoder xe = new XMLEncoder(out);
            xe.writeObject(bean);
            xe.flush();
            // close must come before toByteArray, because the encoder writes the end of its
            // document only on close.
            xe.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object xmlDecode(byte[] bytes) {
        try {
            // 用指定的输入流构造一个XMLDecoder对象
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);

            XMLDecoder xd = new XMLDecoder(in);

            return xd.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object xmlDecode(String s) {
        try {
            return xmlDecode(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The decoder takes the encoding from the XML declaration, so this GBK variant suits text
     * declaring GBK, while xmlDecode(String) suits UTF-8 or no declaration.
     */
    public static Object xmlDecodeGBK(String s) {
        try {
            return xmlDecode(s.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Round-trips the string through getRootElement; with IDENT_SIZE 3 each nesting level is
     * indented by three spaces and the pretty format also trims text whitespace, while NEW_LINE
     * false prints in buildText's default compact format.
     */
    public static String formatXML(String xml) throws Exception{
    	Element root = getRootElement(xml);
    	// NEW_LINE puts each element on a line of its own, indented by IDENT_SIZE spaces.
    	if (NEW_LINE)
    		return new XMLOutputter(Format.getPrettyFormat().setIndent(" ".repeat(IDENT_SIZE))).outputString(root);
    	return buildText(root);
    }
}
