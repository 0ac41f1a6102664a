/*
 * Each test writes three small configuration files into a new temporary directory, runs a tool
 * class in its own JVM there, then reads the files back to see what changed. Three arguments reuse
 * the main connection for the second connection, eight set both connections and the region, and
 * any other count must print usage and leave the files identical. Files that lack the elements the
 * tool edits must come back unchanged.
 */
package com.welrarix.eoms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * 两个配置工具都像用户那样运行：在临时部署目录中启动单独的 java 进程
 */
public class EOMSUpdateTest {

	/**
	 * The encoding filter's param-value is what the runs replace; this exact text is also the
	 * expected result when nothing may change.
	 */
	private static final String WEB_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" \"http://java.sun.com/dtd/web-app_2_3.dtd\">\n"
			+ "<web-app><filter><filter-name>encodingFilter</filter-name><filter-class>EncodingFilter</filter-class>"
			+ "<init-param><param-name>encoding</param-name><param-value>UTF-8</param-value></init-param></filter></web-app>";

	/**
	 * The connection fields start as none so that filled ones show, and the region starts set so
	 * the three-argument run can prove it is kept.
	 */
	private static final String BOCO_XML = "<boco><DatabaseType>none</DatabaseType>"
			+ "<BocoInformixUrl>none</BocoInformixUrl><BocoInformixUser>none</BocoInformixUser><BocoInformixPassword>none</BocoInformixPassword>"
			+ "<BocoNMUrl>none</BocoNMUrl><BocoNMUser>none</BocoNMUser><BocoNMPassword>none</BocoNMPassword>"
			+ "<STRREGIONCODE>HN</STRREGIONCODE><STRREGIONNAME>Henan</STRREGIONNAME></boco>";

	private static final String JBZL_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE struts-config PUBLIC \"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN\" \"http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd\">\n"
			+ "<struts-config><data-sources><data-source>"
			+ "<set-property property=\"driverClass\" value=\"none\"/><set-property property=\"url\" value=\"none\"/>"
			+ "<set-property property=\"user\" value=\"none\"/><set-property property=\"password\" value=\"none\"/>"
			+ "</data-source></data-sources></struts-config>";

	private File deployment;

	@Before
	public void writeDeployment() throws Exception {
		deployment = Files.createTempDirectory("eoms").toFile();
		// configfiles must exist before write, because FileOutputStream does not create parent
		// directories.
		new File(deployment, "configfiles").mkdir();
		write("web.xml", WEB_XML);
		write("configfiles/boco.xml", BOCO_XML);
		write("struts-jbzl.xml", JBZL_XML);
	}

	private void write(String name, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(deployment, name));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private String read(String name, String encoding) throws Exception {
		// After a run boco.xml is read as GB2312, but it is read as UTF-8 when it must be
		// untouched.
		return new String(Files.readAllBytes(new File(deployment, name).toPath()), encoding);
	}

	/** 在部署目录中运行工具，返回它的输出 */
	private String run(String tool, String[] args) throws Exception {
		List command = new ArrayList();
		// Uses the same java executable and class path as the test JVM, so the classes under test
		// load without packaging.
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(tool);
		command.addAll(Arrays.asList(args));
		// stderr is merged into the returned text, so usage output and stack traces appear in
		// failure messages.
		Process process = new ProcessBuilder(command).directory(deployment).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// The output is drained before waitFor so a child that writes a lot cannot block on a full
		// pipe; read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		process.waitFor();
		return out.toString();
	}

	private static void assertContains(String text, String part) {
		assertTrue(text, text.indexOf(part) >= 0);
	}

	@Test
	public void threeArgumentsWithInformixUrlSetMainAndNmConnection() throws Exception {
		String url = "jdbc:informix-sqli://localhost:1526/eoms:INFORMIXSERVER=ol_eoms";
		// Expected result: url, user and password fill both connection sets, web.xml's encoding
		// becomes ISO-8859-1, and the region stays as it was.
		run("com.welrarix.eoms.common.EOMSUpdate", new String[] { url, "informix", "pw1" });

		assertContains(read("web.xml", "UTF-8"), "<param-value>ISO-8859-1</param-value>");
		String boco = read("configfiles/boco.xml", "GB2312");
		assertContains(boco, "<DatabaseType>informix</DatabaseType><BocoInformixUrl>" + url
				+ "</BocoInformixUrl><BocoInformixUser>informix</BocoInformixUser><BocoInformixPassword>pw1</BocoInformixPassword><BocoNMUrl>" + url
				+ "</BocoNMUrl><BocoNMUser>informix</BocoNMUser><BocoNMPassword>pw1</BocoNMPassword>"
				+ "<STRREGIONCODE>HN</STRREGIONCODE><STRREGIONNAME>Henan</STRREGIONNAME>");
		// The driver class follows the URL's scheme, and each rewritten tag has a space before />.
		assertContains(read("struts-jbzl.xml", "UTF-8"), "<set-property property=\"driverClass\" value=\"com.informix.jdbc.IfxDriver\" />"
				+ "<set-property property=\"url\" value=\"" + url + "\" /><set-property property=\"user\" value=\"informix\" />"
				+ "<set-property property=\"password\" value=\"pw1\" />");
	}

	@Test
	public void eightArgumentsWithOracleUrlSetNmConnectionAndRegion() throws Exception {
		String url = "jdbc:oracle:thin:@localhost:1521:eoms";
		String nmUrl = "jdbc:oracle:thin:@localhost:1521:nm";
		// Arguments four to six fill the second connection, the last two replace the region code
		// and name, and this URL gives GB2312.
		run("com.welrarix.eoms.common.EOMSUpdate", new String[] { url, "scott", "pw1", nmUrl, "nm", "pw2", "BJ", "Beijing" });

		assertContains(read("web.xml", "UTF-8"), "<param-value>GB2312</param-value>");
		String boco = read("configfiles/boco.xml", "GB2312");
		assertContains(boco, "<DatabaseType>oracle</DatabaseType><BocoInformixUrl>" + url
				+ "</BocoInformixUrl><BocoInformixUser>scott</BocoInformixUser><BocoInformixPassword>pw1</BocoInformixPassword><BocoNMUrl>" + nmUrl
				+ "</BocoNMUrl><BocoNMUser>nm</BocoNMUser><BocoNMPassword>pw2</BocoNMPassword>"
				+ "<STRREGIONCODE>BJ</STRREGIONCODE><STRREGIONNAME>Beijing</STRREGIONNAME>");
		assertContains(read("struts-jbzl.xml", "UTF-8"), "value=\"oracle.jdbc.driver.OracleDriver\"");
	}

	@Test
	public void wrongNumberOfArgumentsPrintsUsageAndChangesNothing() throws Exception {
		// Four arguments match neither accepted count.
		String output = run("com.welrarix.eoms.common.EOMSUpdate", new String[] { "jdbc:oracle:thin:@localhost:1521:eoms", "scott", "pw1", "BJ" });

		assertContains(output, "Usage: java EOMSUpdate");
		assertEquals(WEB_XML, read("web.xml", "UTF-8"));
		assertEquals(BOCO_XML, read("configfiles/boco.xml", "UTF-8"));
		assertEquals(JBZL_XML, read("struts-jbzl.xml", "UTF-8"));
	}

	@Test
	public void fileWithoutAnExpectedElementIsKeptAsItWas() throws Exception {
		// Neither file holds the elements the tool rewrites, so both must survive byte for byte.
		String webXml = "<web-app><display-name>eoms</display-name></web-app>";
		String bocoXml = "<boco><DatabaseType>none</DatabaseType></boco>";
		write("web.xml", webXml);
		write("configfiles/boco.xml", bocoXml);
		run("com.welrarix.eoms.common.EOMSUpdate", new String[] { "jdbc:oracle:thin:@localhost:1521:eoms", "scott", "pw1" });

		assertEquals(webXml, read("web.xml", "UTF-8"));
		assertEquals(bocoXml, read("configfiles/boco.xml", "UTF-8"));
	}

	@Test
	public void mainPrintsAaForWebXmlThatParses() throws Exception {
		write("web.xml", "<web-app><display-name>eoms</display-name></web-app>");

		// The class named main runs without arguments on a minimal web.xml and must print aa.
		assertContains(run("com.welrarix.eoms.common.main", new String[0]), "aa");
	}
}
