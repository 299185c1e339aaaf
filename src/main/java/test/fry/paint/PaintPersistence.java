package test.fry.paint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

import test.fry.Fry;

public class PaintPersistence {

    public static void saveToFile(class_1937 world) {
        // Runs only on the server side, where the world folder exists.
        if (world.field_9236) return;

        File worldDir = world.method_8503().method_3831().toFile();
        File paintDir = new File(worldDir, "paint_data");
        paintDir.mkdirs();

        File paintFile = new File(paintDir, "paint_data.dat");
        File tmpFile = new File(paintDir, "paint_data.dat.tmp");
        try (FileOutputStream fos = new FileOutputStream(tmpFile);
             DataOutputStream dos = new DataOutputStream(fos)) {

            // The count and the entries below come from one snapshot, so a concurrent put or remove
            // cannot make the count disagree with the records written.
            Map<class_2338, PaintData> snapshot = Map.copyOf(PaintStorage.DATA);
            // Antal punkter med paint
            int count = snapshot.size();
            // File layout: int count, then per entry a long position followed by 6*256 ints,
            // face-major, 6152 bytes per entry.
            dos.writeInt(count);

            // För varje punkt, skriv position och pixeldata
            snapshot.forEach((pos, data) -> {
                // A write failure stops the save; the catch below reports it.
                try {
                    dos.writeLong(pos.method_10063());

                    // Skriv pixeldata – alla 6 faces med sina 256 pixlar
                    int[][] pixels = data.getPixels();
                    for (int i = 0; i < 6; i++) {
                        for (int p = 0; p < 256; p++) {
                            dos.writeInt(pixels[i][p]);
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });

            // The file is rewritten whole on every save, into a temporary file that replaces the
            // old one only when complete, so an error midway leaves the previous file as it was.
            dos.close();
            Files.move(tmpFile.toPath(), paintFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | UncheckedIOException e) {
            Fry.LOGGER.error("Could not save paint data to {}", paintFile, e);
        }
    }

    public static void loadFromFile(class_1937 world) {
        // Mirrors saveToFile: server only, and the file layout must stay in step with it.
        if (world.field_9236) return;

        File worldDir = world.method_8503().method_3831().toFile();
        File paintDir = new File(worldDir, "paint_data");
        File paintFile = new File(paintDir, "paint_data.dat");

        // No file means nothing has been painted yet, so storage is left as it is.
        if (!paintFile.exists()) return;

        try (FileInputStream fis = new FileInputStream(paintFile);
             DataInputStream dis = new DataInputStream(fis)) {

            int count = dis.readInt();

            // Entries are merged into existing storage, replacing data at the same position; a
            // short file stops at the first failed read and keeps the entries read so far.
            for (int i = 0; i < count; i++) {
                long posLong = dis.readLong();
                class_2338 pos = class_2338.method_10092(posLong);

                PaintData data = new PaintData();
                int[][] pixels = data.getPixels();

                for (int face = 0; face < 6; face++) {
                    for (int p = 0; p < 256; p++) {
                        pixels[face][p] = dis.readInt();
                    }
                }

                PaintStorage.put(pos, data);
            }
        } catch (IOException e) {
            // hantera fel om nödvändigt
        }
    }
}
