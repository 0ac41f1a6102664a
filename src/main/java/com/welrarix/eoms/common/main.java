/*
 * Checks that web.xml in the working directory parses without validation and with entities
 * expanded, printing "aa" on success and the stack trace otherwise.
 */
package com.welrarix.eoms.common;

import java.io.File;

import org.jdom.input.SAXBuilder;

public class main {

	public main() {
		try {
			SAXBuilder builder = new SAXBuilder();
			builder.setValidation(false);
			builder.setExpandEntities(true);
			File f = new File("");
			f= new File(f.getAbsolutePath()+"/web.xml");
			builder.build(f);
			System.out.println("aa");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new main();
	}
}
