/*
 * Starts one embedded Tomcat for the class on a free localhost port, serving a temporary folder.
 * Each test writes a new JSP page into that folder, fetches it over HTTP and compares the HTML
 * with a form built by the same helper the expectations use. render needs startTomcat to have set
 * webapp and tomcat first. The example test runs its own second server on the example folder.
 */
package com.cj.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Renders JSP pages that use the tags in embedded Tomcat and reads back the HTML.
 */
public class AcceptDeclineTagTest {
	/**
	 * As a class rule the folder exists before startTomcat runs and is deleted only after
	 * stopTomcat.
	 */
	@ClassRule
	public static TemporaryFolder folder=new TemporaryFolder();
	private static File webapp;
	private static Tomcat tomcat;
	private static int pages;

	@BeforeClass
	public static void startTomcat() throws Exception {
		webapp=folder.newFolder("webapp");
		tomcat=ExampleServer.start(0, webapp, folder.newFolder("tomcat"));
	}

	@AfterClass
	public static void stopTomcat() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/** Serves body as a new page after the taglib directive and returns what the page wrote */
	private static String render(String body) throws Exception {
		// The counter is shared by all tests, so the first page is page1.jsp and no test is ever
		// served a page an earlier test wrote.
		String name="page"+(++pages)+".jsp";
		Files.write(new File(webapp, name).toPath(),
			("<%@ taglib uri=\"urn:com.cj.license\" prefix=\"x\" %>"+body).getBytes(StandardCharsets.UTF_8));
		return get(tomcat, name);
	}

	private static String get(Tomcat server, String path) throws Exception {
		HttpURLConnection conn=(HttpURLConnection)new URL("http://localhost:"
			+server.getConnector().getLocalPort()+"/"+path).openConnection();
		// At status 400 or above getInputStream would throw, so the error stream is read instead
		// and a failing page's error text can be checked.
		try (InputStream in=conn.getResponseCode()<400 ? conn.getInputStream() : conn.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String form(String action, String acceptLabel, String declineLabel, String declineAction) {
		// With a null action the opening tag is "<form >", keeping the space.
		return "\n<form "+(action==null ? "" : "action=\""+action+"\"")+">\n"
			+"<input type=\"Submit\" value=\""+acceptLabel+"\">\n"
			+"<input type=\"button\" value=\""+declineLabel+"\" onClick=\""+declineAction+"\">\n"
			+"</form>\n";
	}

	private static String defaultForm() {
		return form(null, "Accept", "Decline", "javascript:history.go(-1)");
	}

	@Test
	public void acceptDeclineAloneWritesDefaultsAndDiscardsText() throws Exception {
		// The body text "some text" is expected to be dropped from the output.
		assertEquals(defaultForm(), render("<x:acceptDecline>some text</x:acceptDecline>"));
	}

	@Test
	public void acceptActionSetsFormAction() throws Exception {
		assertEquals(form("done.jsp", "Accept", "Decline", "javascript:history.go(-1)"),
			render("<x:acceptDecline><x:acceptAction> done.jsp\n</x:acceptAction></x:acceptDecline>"));
	}

	@Test
	public void acceptLabelSetsSubmitValue() throws Exception {
		assertEquals(form(null, "I agree", "Decline", "javascript:history.go(-1)"),
			render("<x:acceptDecline><x:acceptLabel> I agree </x:acceptLabel></x:acceptDecline>"));
	}

	@Test
	public void declineActionSetsOnClick() throws Exception {
		assertEquals(form(null, "Accept", "Decline", "alert(1)"),
			render("<x:acceptDecline><x:declineAction> alert(1) </x:declineAction></x:acceptDecline>"));
	}

	@Test
	public void declineLabelSetsDeclineValue() throws Exception {
		assertEquals(form(null, "Accept", "No thanks", "javascript:history.go(-1)"),
			render("<x:acceptDecline><x:declineLabel> No thanks </x:declineLabel></x:acceptDecline>"));
	}

	@Test
	public void nestedTagOutsideAcceptDeclineFailsThePage() throws Exception {
		for (String name : new String[] {"acceptAction", "acceptLabel", "declineAction", "declineLabel"}) {
			String page=render("<x:"+name+">value</x:"+name+">");
			// The whole response is the assertion message, so it is shown when the error text is
			// missing.
			assertTrue(page, page.contains(name+": Could not find ancestor for "+name));
		}
	}

	@Test
	public void reusedTagShowsDefaultsAgain() throws Exception {
		// The second acceptDecline must show the defaults, proving values set on the first do not
		// carry over.
		assertEquals(form("go.jsp", "Yes", "No", "alert(2)")+defaultForm(),
			render("<x:acceptDecline><x:acceptAction>go.jsp</x:acceptAction><x:acceptLabel>Yes</x:acceptLabel>"
				+"<x:declineLabel>No</x:declineLabel><x:declineAction>alert(2)</x:declineAction></x:acceptDecline>"
				+"<x:acceptDecline>again</x:acceptDecline>"));
	}

	@Test
	public void exampleServesBothForms() throws Exception {
		Tomcat example=ExampleServer.start(0, new File("src/example/webapp"), folder.newFolder("example"));
		try {
			String page=get(example, "");
			// Expects the configured form, then the paragraph, then the default form, in that
			// order.
			assertTrue(page, page.contains(form("accepted.jsp", "I agree", "I do not agree",
				"alert('You must agree to go on')")+"\n<p>With the defaults:</p>\n"+defaultForm()));
		} finally {
			// Stopping in finally frees the second server even when the assertion fails.
			example.stop();
			example.destroy();
		}
	}
}
