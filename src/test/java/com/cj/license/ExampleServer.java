package com.cj.license;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/**
 * Starts embedded Tomcat serving a folder of JSP pages that use the tag library; run alone, it
 * serves the example at http://localhost:8080/ until stopped.
 */
public class ExampleServer {
	public static void main(String[] args) throws Exception {
		// await blocks until Tomcat gets its shutdown command.
		start(8080, new File("src/example/webapp"), new File("target/tomcat")).getServer().await();
	}
	/**
	 * Starts Tomcat on a port of localhost (0 for a free one)
	 * @param port the port to listen on
	 * @param webapp the folder served at the root
	 * @param baseDir Tomcat's own working folder
	 * @return the started Tomcat
	 */
	public static Tomcat start(int port, File webapp, File baseDir) throws Exception {
		Tomcat tomcat=new Tomcat();
		tomcat.setBaseDir(baseDir.getAbsolutePath());
		tomcat.setPort(port);
		// Listens only on localhost, not on other interfaces.
		tomcat.getConnector().setProperty("address", "localhost");
		// The webapp loads classes through this class loader, so pages can find the tag classes on
		// the classpath.
		tomcat.addWebapp("", webapp.getAbsolutePath()).setParentClassLoader(ExampleServer.class.getClassLoader());
		tomcat.start();
		return tomcat;
	}
}
