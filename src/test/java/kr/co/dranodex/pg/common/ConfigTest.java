/*
 * Checks how Config loads keys: from the classpath, from resources added later, and from a file
 * named by the xpg.properties system property, which overrides classpath keys. Because Config
 * loads once per JVM, the override test starts a child JVM that runs main and prints two values.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {

	/** Entry point of the child JVM started below: prints two keys as Config loaded them. */
	public static void main(String[] args) {
		Config c = Config.getInstance();
		// Prints the two values joined by "|" with no newline, so the parent can compare the
		// output exactly.
		System.out.print(c.getString("jdbc.url") + "|" + c.getString("jdbc.driver"));
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void classpathFileIntAndResourceMerge() {
		Config c = Config.getInstance();
		assertEquals("org.postgresql.Driver", c.getString("jdbc.driver"));
		assertEquals(Integer.parseInt(c.getString("mail.smtp.port")), c.getInt("mail.smtp.port", -1));
		assertEquals(-1, c.getInt("no.such.key", -1));
		// A value that is not a number gives the default, the same as a missing key.
		assertEquals(-1, c.getInt("jdbc.url", -1));
		assertFalse(c.addResourceProperties("/no/such.properties"));
		// A found resource returns true and its keys become readable through the same Config.
		assertTrue(c.addResourceProperties("/kr/co/dranodex/pg/common/txsvr_message.properties"));
		assertEquals("정상처리", c.getString("0000"));
	}

	// Config loads once per JVM, so the override is checked in a fresh child JVM.
	@Test
	public void systemPropertyFileOverridesClasspathKey() throws Exception {
		File f = tmp.newFile("x.properties");
		Files.write(f.toPath(), "jdbc.url=jdbc:postgresql://127.0.0.1:5432/other\n".getBytes());
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "-Dxpg.properties=" + f,
				ConfigTest.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// Output is read fully before waitFor, so the child cannot block on a full pipe; its
		// stderr goes to this process's console.
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		// jdbc.url comes from the file while jdbc.driver still comes from the classpath, so the
		// file's keys are laid over the base set rather than replacing it.
		assertEquals("jdbc:postgresql://127.0.0.1:5432/other|org.postgresql.Driver", out);
	}
}
