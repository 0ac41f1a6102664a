/*
 * Rewrites three XML configuration files in the working directory (web.xml, struts-jbzl.xml and
 * configfiles/boco.xml) so they point at the database connection given on the command line. main
 * stores the arguments in static fields. The constructor then calls init, which copies them into
 * instance fields and picks the driver, type and encoding, and run updates each file in turn. Each
 * file is parsed with this object as its entity resolver, so known DTDs load from the classpath.
 * Any update that throws sets failed, which decides the final message.
 */
package com.welrarix.eoms.common;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EOMSUpdate extends DefaultHandler {
	/**
	 * Maps a DTD public identifier to the URL string of its local copy. init fills it only for
	 * resources found on the classpath, and resolveEntity reads it.
	 */
	protected HashMap entityValidator = new HashMap();

	/**
	 * Pairs of a public identifier followed by a classpath resource path. init steps through them
	 * two at a time, so the length must stay even.
	 */
	protected static String[] registrations = {
			"-//Apache Software Foundation//DTD Struts Configuration 1.0//EN",
			"/org/apache/struts/resources/struts-config_1_0.dtd",
			"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN",
			"/org/apache/struts/resources/struts-config_1_1.dtd",
			"-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN",
			"/org/apache/struts/resources/web-app_2_2.dtd",
			"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN",
			"/org/apache/struts/resources/web-app_2_3.dtd" };

	protected String publicId = null;
	/**
	 * Defaults for the main and NM connections and the region. main overwrites them from its
	 * arguments before constructing, and init copies them into the instance fields below.
	 */
	static String argsb="jdbc:informix-sqli://10.101.9.47:1526/eoms:INFORMIXSERVER=ol_eoms";
	static String userName="scott";
	static String userPass="<password>";
	static String argsbnm="jdbc:informix-sqli://10.101.9.47:1526/eoms:INFORMIXSERVER=ol_eoms";
	static String userNamenm="scott";
	static String userPassnm="<password>";
	static String proid="SC";
	static String proname="四川";
	/**
	 * True only for 5 or 8 arguments; then updateBOCOXML also writes the region code and name.
	 */
	static boolean proFlag=false;
    String dataType = "";
    String dataURL = "";
    String dataUser = "";
    String dataPass = "";
    String dataDriver = "";
    String dataCode = "";
    String nmURL = "";
    String nmUser = "";
    String nmPass = "";
    String strproid = "";
    String strproname = "";    
    /**
     * Set by any update method that throws; the constructor checks it after run.
     */
    boolean failed = false;
    
    

	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException {
		if (publicId != null)
			this.publicId = publicId;
		String entityURL = null;
		// Prints "ok" if init found the web-app 2.3 DTD on the classpath, otherwise "error";
		// resolution continues either way.
		if (entityValidator.containsKey("-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN"))
		{
			System.out.println("ok");		
		}
		else
		{
			System.out.println("error");			
		}
		if (publicId != null)
			entityURL = (String) entityValidator.get(publicId);
		// Returning null lets the parser resolve the entity by its system identifier as usual,
		// which happens for unknown or absent public identifiers.
		if (entityURL == null)
			return null;
		try {
			return new InputSource(entityURL);
		} catch (Exception e) {
			throw new SAXException(e);
		}
	}

	/**
	 * Must run before any update method, because they all read the fields set here and
	 * resolveEntity reads the map filled here.
	 */
	public void init() {
		for (int i = 0; i < registrations.length; i += 2) {
			URL url = getClass().getResource(registrations[i + 1]);
			if (url != null)
				entityValidator.put(registrations[i], url.toString());
		}
		int idex= argsb.indexOf("informix");
		dataURL = argsb;dataUser = userName;dataPass = userPass;
		nmURL = argsbnm;nmUser = userNamenm;nmPass = userPassnm;
		strproid = proid;strproname = proname;
		if(idex>0)
		{
			dataType="informix";
			dataDriver ="com.informix.jdbc.IfxDriver";
			dataCode ="ISO-8859-1";
			
		}
		else
		{
			dataType="oracle";
			dataDriver ="oracle.jdbc.driver.OracleDriver";	
			dataCode ="GB2312";
		}
		
	}

	/**
	 * The file is parsed and changed fully in memory before it is deleted and written again, so a
	 * failure while changing it leaves web.xml as it was.
	 */
	private void updateWEBXML() {
		try {
			SAXBuilder build = new SAXBuilder();
			build.setEntityResolver(this);
			
			// An empty path made absolute yields the working directory, so the file is looked up
			// where the program is started.
			File f = new File("");
			f= new File(f.getAbsolutePath()+"/web.xml");
			Document doc = build.build(f);
			
			Element el = doc.getRootElement();
			// Only the first filter element is examined; a missing one throws and is caught below,
			// before the file is deleted.
			Element sub = el.getChild("filter");
			List  subel = sub.getChildren("init-param");
			for (int i=0;i<subel.size();i++)
			{
				sub = (Element)subel.get(i);
				Element name = sub.getChild("param-name");
				// A parameter without param-name makes getChild return null and throws, marking
				// the run failed. The match ignores case, so "Encoding" is rewritten too.
				if(name.getText().equalsIgnoreCase("encoding"))
				{
					Element value = sub.getChild("param-value");
					value.setText(dataCode);
				}
			}
			
			// No indentation and no added newlines, written as UTF-8.
			XMLOutputter xml = new XMLOutputter("", false, "UTF-8");

			f.delete();
			FileOutputStream out = new FileOutputStream(f.getAbsolutePath());
			xml.output(doc, out);
			out.close();

		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}

	}

	/**
	 * Called from run(): writes the driver, URL, user and password into every data source of
	 * struts-jbzl.xml.
	 */
	private void updateJBZLXML() {
		try {
			SAXBuilder build = new SAXBuilder();
			build.setEntityResolver(this);
			
			File f = new File("");
			f= new File(f.getAbsolutePath()+"/struts-jbzl.xml");
			Document doc = build.build(f);
			
			Element el = doc.getRootElement();

			Element sub = el.getChild("data-sources");
			List  subel = sub.getChildren("data-source");
			for (int i=0;i<subel.size();i++)
			{
				sub = (Element)subel.get(i);
				List properties=sub.getChildren("set-property");
				for(int j=0;j<properties.size();j++)
				{
					Element prop = (Element)properties.get(j);
					String property = prop.getAttributeValue("property");
					// The four checks are independent and ignore case. A set-property without a
					// property attribute throws here and marks the run failed.
					if(property.equalsIgnoreCase("driverClass"))
						prop.setAttribute("value",dataDriver);
					if(property.equalsIgnoreCase("url"))
						prop.setAttribute("value",dataURL);
					if(property.equalsIgnoreCase("user"))
						prop.setAttribute("value",dataUser);
					if(property.equalsIgnoreCase("password"))
						prop.setAttribute("value",dataPass);
				}
			}
			XMLOutputter xml = new XMLOutputter("", false, "UTF-8");

			f.delete();
			FileOutputStream out = new FileOutputStream(f.getAbsolutePath());
			xml.output(doc, out);
			out.close();
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Every named child must exist; the first missing one throws before the file is deleted, so
	 * boco.xml stays as it was.
	 */
	private void updateBOCOXML() {
		try {
			SAXBuilder build = new SAXBuilder();
			build.setEntityResolver(this);
			File f = new File("");
			f = new File(f.getAbsolutePath()+"/configfiles/boco.xml");
			Document doc = build.build(f);
			Element el = doc.getRootElement();
			Element data = el.getChild("DatabaseType");
			data.setText(dataType);
			Element url = el.getChild("BocoInformixUrl");
			url.setText(dataURL);
			Element user = el.getChild("BocoInformixUser");
			user.setText(dataUser);
			Element pass = el.getChild("BocoInformixPassword");
			pass.setText(dataPass);
			
			Element url1 = el.getChild("BocoNMUrl");
			url1.setText(nmURL);
			Element user1 = el.getChild("BocoNMUser");
			user1.setText(nmUser);
			Element pass1 = el.getChild("BocoNMPassword");
			pass1.setText(nmPass);
			// Region elements are touched only when 5 or 8 arguments were given; otherwise they
			// keep their current text.
			if(proFlag)
			{
				Element proid1 = el.getChild("STRREGIONCODE");
				proid1.setText(strproid);
				Element proname1 = el.getChild("STRREGIONNAME");
				proname1.setText(strproname);	 
			}

			// boco.xml is written as GB2312, unlike the other two files, which are written as
			// UTF-8.
			XMLOutputter xml = new XMLOutputter("", false, "GB2312");

			f.delete();
			FileOutputStream out = new FileOutputStream(f.getAbsolutePath());
			xml.output(doc, out);
			out.close();
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Each update catches its own errors, so a failure in one still lets the next run.
	 */
	private void run() {
		updateWEBXML();
		updateJBZLXML();
		updateBOCOXML();
	}

	/**
	 * Errors inside each update are caught there and mark the run as failed, so "Success!!" prints
	 * only when every update succeeded.
	 */
	public EOMSUpdate() {
		try {
			init();
			run();
			if (failed)
				System.out.println("ERROR!!!!!!!!");
			else
				System.out.println("Success!!");
		} catch (Exception e) {
			System.out.println("ERROR!!!!!!!!");
		}
	}

	public static void main(String[] args) {
		// Accepts only 3, 5, 6 or 8 arguments. With & every comparison is evaluated, but the
		// result is the same as with &&.
		if (args.length != 3& args.length != 6 & args.length != 5 & args.length != 8) {
			System.out.println("Usage: java EOMSUpdate [URL] [USERNAME] [PASSWORD] [province_id] [province_name]");
			return;
		} 
		// The first three arguments are always the main connection URL, user and password.
		argsb=args[0];
		userName=args[1];
		userPass=args[2];
		// 3 or 5 args reuse the main connection for NM; 6 or 8 give a separate one
		switch(args.length)
		{
        case 3: 
        	argsbnm=args[0];
        	userNamenm=args[1];
        	userPassnm=args[2];     	
    		proFlag = false;
    		break;
        case 5:
        	argsbnm=args[0];
        	userNamenm=args[1];
        	userPassnm=args[2];   
        	proid=args[3];
        	proname=args[4];
    		proFlag = true;
    		break;
        case 6:
        	argsbnm=args[3];
        	userNamenm=args[4];
        	userPassnm=args[5];       	
    		proFlag = false;
    		break;        	
        // Example with 8 arguments: args[3] to args[5] are the NM URL, user and password, and
        // args[6] and args[7] are the region code and name written to boco.xml.
        case 8:         
        	argsbnm=args[3];
        	userNamenm=args[4];
        	userPassnm=args[5];   	
        	proid=args[6];
        	proname=args[7];
    		proFlag = true;
    		break;        	
		}
		// The statics must be set before this call, because the constructor runs init, which
		// copies them.
		new EOMSUpdate();
	}
}
