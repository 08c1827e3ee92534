import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven puts no AAR on a class path, so each AAR's classes.jar is unpacked into a
 * class folder. Arguments come in pairs: a folder of AARs, then the class folder they go to.
 */
public class UnpackAars {
	public static void main(String[] args) throws IOException {
		for (int i = 0; i + 1 < args.length; i += 2) {
			Path aars = Paths.get(args[i]);
			Path target = Paths.get(args[i + 1]);
			if (!Files.isDirectory(aars)) continue;
			try (DirectoryStream<Path> list = Files.newDirectoryStream(aars, "*.aar")) {
				for (Path aar : list) unpack(aar, target);
			}
		}
	}

	private static void unpack(Path aar, Path target) throws IOException {
		try (ZipFile zip = new ZipFile(aar.toFile())) {
			ZipEntry classes = zip.getEntry("classes.jar");
			if (classes == null) return;
			try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
				for (ZipEntry e; (e = jar.getNextEntry()) != null;) {
					if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
					Path out = target.resolve(e.getName()).normalize();
					Files.createDirectories(out.getParent());
					Files.copy((InputStream) jar, out, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
