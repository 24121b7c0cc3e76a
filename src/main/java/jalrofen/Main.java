/*
 * Prepares a dated temporary folder for a user, copies a library file into it and prints the
 * copy's path, then repeats this for a second user.
 */
package jalrofen;

public class Main  {

	public static void main(String[] args) {
		DirectorioUsuario ds=new DirectorioUsuario();
		ds.DirectorioTemporal="matriculacion";
		ds.DirectorioBiblioteca="biblioteca";
		ds.usuario="usuario1";
		//directorio temporal indicar el usuario 
		ds.iniciarDirectorioTemporal();
		String dir=ds.extraerArchivoTemporal("PR2006.pdf");
		System.out.println(dir);
		// Calling iniciarDirectorioTemporal again recomputes usuarioDirectorio, so the next copy
		// goes into usuario2's folder, while usuario1's folder from the same day is kept.
		ds.usuario="usuario2";
		ds.iniciarDirectorioTemporal();
		dir=ds.extraerArchivoTemporal("PR2006.pdf");
		System.out.println(dir);
	}
}
