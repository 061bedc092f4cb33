/*
 * Stand-in for the platform's XML helper, done with jdom2.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    public static Element string2Root(String xml, String encoding) {
        try {
            return new SAXBuilder().build(new ByteArrayInputStream(xml.getBytes(encoding))).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e.getMessage());
        }
    }

    public static void addChild(Element parent, Element child) {
        parent.addContent(child);
    }

    public static void addChild(Element parent, String name, String text) {
        parent.addContent(new Element(name).setText(text));
    }

    public static String root2StringWithoutXMLDeclaration(Element root, String encoding) {
        Format format = Format.getCompactFormat().setEncoding(encoding).setOmitDeclaration(true);
        return new XMLOutputter(format).outputString(root);
    }
}
