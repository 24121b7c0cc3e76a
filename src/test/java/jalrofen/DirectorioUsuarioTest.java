/*
 * Tests how DirectorioUsuario prepares a per-user, per-day folder inside the temporary directory
 * and copies library files into it. Each test builds an instance pointed at a fresh JUnit temp
 * folder. It then calls iniciarDirectorioTemporal before any extraction, since
 * extraerArchivoTemporal is expected to write into the folder that call creates.
 */
package jalrofen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectorioUsuarioTest {
	@TempDir
	Path tmp;

	/**
	 * Day, month and four-digit year with no separators, the same form as the suffix after the
	 * underscore in the folder names.
	 */
	String hoy = new SimpleDateFormat("ddMMyyyy").format(new Date());

	/**
	 * Sets the fields directly, so the tests never depend on any real directory outside the temp
	 * folder.
	 */
	DirectorioUsuario nuevo(String usuario) throws Exception {
		DirectorioUsuario ds = new DirectorioUsuario();
		ds.DirectorioTemporal = Files.createDirectories(tmp.resolve("matriculacion")).toString();
		ds.DirectorioBiblioteca = Files.createDirectories(tmp.resolve("biblioteca")).toString();
		ds.usuario = usuario;
		return ds;
	}

	@Test
	void iniciarBorraLoAntiguoYCreaElDeHoy() throws Exception {
		DirectorioUsuario ds = nuevo("usuario1");
		Path temporal = Path.of(ds.DirectorioTemporal);
		// Fixtures: an old folder of this user with content, old and current folders of another
		// user, an entry with no date suffix, and a plain file with an old suffix.
		Files.writeString(Files.createDirectory(temporal.resolve("usuario1_01012000")).resolve("a.pdf"), "x");
		Files.createDirectory(temporal.resolve("usuario2_01012000"));
		Files.createDirectory(temporal.resolve("usuario2_" + hoy));
		Files.createDirectory(temporal.resolve("LEEME"));
		Files.writeString(temporal.resolve("usuario3_01012000.txt"), "z");

		ds.iniciarDirectorioTemporal();
		// Stale dated entries go whatever their owner or type, while today's folders and undated
		// entries stay.
		assertEquals("usuario1_" + hoy, ds.usuarioDirectorio);
		assertFalse(Files.exists(temporal.resolve("usuario1_01012000")));
		assertFalse(Files.exists(temporal.resolve("usuario2_01012000")));
		assertTrue(Files.isDirectory(temporal.resolve("usuario2_" + hoy)));
		assertTrue(Files.isDirectory(temporal.resolve("LEEME")));
		assertFalse(Files.exists(temporal.resolve("usuario3_01012000.txt")));
		Path propio = temporal.resolve("usuario1_" + hoy);
		assertTrue(Files.isDirectory(propio));

		// A second call on the same day must keep what is already in today's folder.
		Files.writeString(propio.resolve("b.pdf"), "y");
		ds.iniciarDirectorioTemporal();
		assertEquals("y", Files.readString(propio.resolve("b.pdf")));
	}

	@Test
	void iniciarCreaElDirectorioTemporalQueFalta() throws Exception {
		DirectorioUsuario ds = nuevo("usuario1");
		// This path does not exist yet, so the call must create it as well as the user folder.
		ds.DirectorioTemporal = tmp.resolve("nuevo").toString();
		ds.iniciarDirectorioTemporal();
		assertTrue(Files.isDirectory(tmp.resolve("nuevo/usuario1_" + hoy)));
	}

	@Test
	void extraerCopiaByteAByte() throws Exception {
		DirectorioUsuario ds = nuevo("usuario1");
		ds.iniciarDirectorioTemporal();
		// A fixed seed gives the same arbitrary binary content on every run, so any changed byte
		// fails the comparison.
		byte[] datos = new byte[5000];
		new Random(7).nextBytes(datos);
		Files.write(Path.of(ds.DirectorioBiblioteca, "grande.pdf"), datos);

		String destino = ds.extraerArchivoTemporal("grande.pdf");
		assertEquals(ds.DirectorioTemporal + "/usuario1_" + hoy + "/grande.pdf", destino);
		assertArrayEquals(datos, Files.readAllBytes(Path.of(destino)));
	}

	@Test
	void extraerSinOrigenDevuelveLaRutaYNoCopia() throws Exception {
		DirectorioUsuario ds = nuevo("usuario1");
		ds.iniciarDirectorioTemporal();
		// With no source file, the destination path is still returned and no empty file is left
		// behind.
		String destino = ds.extraerArchivoTemporal("falta.pdf");
		assertEquals(ds.DirectorioTemporal + "/usuario1_" + hoy + "/falta.pdf", destino);
		assertFalse(new File(destino).exists());
	}
}
