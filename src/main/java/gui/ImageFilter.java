package gui;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Dateifilter für Bilder: Verzeichnisse und Dateien mit der Endung gif, png, jpg, jpeg oder
 * bmp, gleich in welcher Schreibweise.
 */
public class ImageFilter extends FileFilter {
	private static final String[] EXTENSIONS = { "gif", "png", "jpg", "jpeg", "bmp" };

	@Override
	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase(Locale.ROOT);
		for (String extension : EXTENSIONS)
			if (name.endsWith("." + extension))
				return true;
		return false;
	}

	@Override
	public String getDescription() {
		return "Images (*.gif, *.png, *.jpg, *.jpeg, *.bmp)";
	}
}
