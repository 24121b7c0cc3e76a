/*
 * Runs Main in a separate JVM whose working directory is a temp folder holding matriculacion and
 * biblioteca. It then checks the exit code, the printed destination paths and the copied bytes for
 * both users.
 */
package jalrofen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	@Test
	void mainCopiaParaLosDosUsuarios(@TempDir Path tmp) throws Exception {
		Files.createDirectories(tmp.resolve("matriculacion"));
		// Read from the project directory before the child process switches to the temp folder.
		byte[] pdf = Files.readAllBytes(Path.of("biblioteca/PR2006.pdf"));
		Files.write(Files.createDirectories(tmp.resolve("biblioteca")).resolve("PR2006.pdf"), pdf);

		// Reuses this JVM's java binary and classpath; merged stderr ends up in assertion
		// messages.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "jalrofen.Main")
				.directory(tmp.toFile()).redirectErrorStream(true).start();
		// Drains output before waitFor so a full pipe cannot block the child.
		String salida = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), salida);

		String hoy = new SimpleDateFormat("ddMMyyyy").format(new Date());
		for (String usuario : new String[] {"usuario1", "usuario2"}) {
			String destino = "matriculacion/" + usuario + "_" + hoy + "/PR2006.pdf";
			assertTrue(salida.contains(destino + System.lineSeparator()), salida);
			assertArrayEquals(pdf, Files.readAllBytes(tmp.resolve(destino)));
		}
	}
}
