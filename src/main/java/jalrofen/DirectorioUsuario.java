package jalrofen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class  DirectorioUsuario {
	public String DirectorioTemporal;
	public String DirectorioBiblioteca;
	public String DirectorioCentral;
	public String usuario;	
	public String sFecha;
	public String usuarioDirectorio;
		
	/**
	 * Deletes only the direct entries, then the directory itself; a subdirectory that still has
	 * contents is not removed. Always returns true.
	 */
	boolean borrarDirectorio(String sdirectorio) {
		File xdirectorio = new File(sdirectorio);
		System.out.println(sdirectorio);
		String[] listaArchivos=xdirectorio.list();
		if(xdirectorio.exists()) {
			System.out.println("existe");
			for(int i = 0; listaArchivos!=null && i< listaArchivos.length;i++) {
				System.out.println(listaArchivos[i]);
			    File archivoD = new File(sdirectorio+"/"+listaArchivos[i]);
				if( archivoD.delete()){
				   System.out.println("Archivo eliminado");
				}else{
				   System.out.println("Archivo no eliminado");
				}			
			}
			xdirectorio.delete();
		}
			else {
				System.out.println(xdirectorio.getPath());
				System.out.println("no existe");
			}
			return true;
	}
	
	/**
	 * Each entry of DirectorioTemporal is named user_date. Another user's entry from today is
	 * kept, and so is this user's entry only if it matches xusuarioDirectorio.
	 */
	boolean existeDirectorio(String usuario,String xusuarioDirectorio,String sfecha) {
		File xdirectorio= new File(DirectorioTemporal);
		xdirectorio.mkdirs();
		String[] listaDirectorios=xdirectorio.list();
		boolean crear=true; /* indica si crear en caso si existe no crea */
		String xusuariodia;
		for(int i=0;i<listaDirectorios.length;i++) {
			System.out.println(listaDirectorios[i]);
			String[] xusuario=listaDirectorios[i].split("_");
			/* operacion extraer el directorio respecto al guion bajo y comparar*/
			System.out.println(xusuario[0]);
			// This user's entry from an earlier date gets a new name, so the old one is deleted.
			if(xusuario[0].equals(usuario)) {
			/*si existe el archivo y comparar la fecha y si difiere de la fecha borrar ese archivo si no conservar */
				xusuariodia=xusuarioDirectorio;
				System.out.println("archivo encontrado");
				System.out.println(xusuariodia);
				System.out.println(listaDirectorios[i]);
				if(xusuariodia.equals(listaDirectorios[i])) {
					System.out.println("directorio coincide");
					crear=false;
				}else //borrar  directorio existente
						borrarDirectorio(DirectorioTemporal+"/"+listaDirectorios[i]);
			}
			// Any entry whose date part differs from sfecha is deleted, whatever the user. Names
			// without "_" are never deleted.
			if(xusuario.length>1) {
				if(xusuario[1].equals(sfecha)) 
				   System.out.println(xusuario[1]);
				else  {
					System.out.println("dir borrar"+DirectorioTemporal+"/"+listaDirectorios[i]);
					borrarDirectorio(DirectorioTemporal+"/"+listaDirectorios[i]);
				}
			   System.out.println("-- dato");
			}
		}
		/*si no existe crear un directorio con el nombre usuario fecha */
		if(crear) {
			File ndirectorio=new File(DirectorioTemporal+"/"+usuarioDirectorio);
			if(ndirectorio.mkdir()) {
				System.out.println("El direcorio fue creado");
			}
		}
		return true;
	}
	
	public void iniciarDirectorioTemporal() {
		/*obtener un string como fecha actual */
		Calendar cal=Calendar.getInstance();
		cal.setTime(new Date());
		// Calendar.MONTH counts from zero, hence the +1. Day and month are zero-padded: ddMMyyyy.
		sFecha=String.format("%02d%02d%04d",cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.MONTH)+1,cal.get(Calendar.YEAR));
		/*obtener el nombre del usuario del directorio */
		usuarioDirectorio=usuario+"_"+sFecha;
		/*borra los directorios antiguos y crea el del usuario si no existe */
		if(existeDirectorio(usuario,usuarioDirectorio,sFecha)) {
			System.out.println("ok");
		}
	}
	
	/**
	 * Returns the destination path even when the source is missing or the copy fails.
	 */
	public String extraerArchivoTemporal(String xarchivo) {
		//obtiene el nombre archivo para extraer la ruta completa y si si existe la ruta extraer ese archivo 
		String xarchivoOrigen=DirectorioBiblioteca+"/"+xarchivo;
		String xarchivoDestino=DirectorioTemporal+"/"+usuarioDirectorio+"/"+xarchivo;
		
		System.out.println(xarchivoDestino);
		System.out.println(xarchivoOrigen);
		File farchivoOrigen= new File(xarchivoOrigen);
		File farchivoDestino= new File(xarchivoDestino);
		//si existe el archivo en la biblioteca extraer al directoroio temporal
		if(farchivoOrigen.exists()) {
			System.out.println("-- extraer el arhchivo --");
			try {
			    copiarArchivos(farchivoOrigen, farchivoDestino);
			} catch (IOException e) {
				System.err.println("Error al copiar " +
		                    	"Caught IOException: " + e.getMessage());
		    }	
		}
		return xarchivoDestino;
	}

	void copiarArchivos(File src, File dst) throws IOException {
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst)) {

			byte[] buf = new byte[1024];
			int len;
			
			// read returns -1 at end of file. An existing destination is overwritten.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}

}
