package test.fry.paint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2338;

public class PaintPersistence {

    public static void saveToFile(class_1937 world) {
        // Runs only on the server side, where the world folder exists.
        if (world.field_9236) return;

        File worldDir = world.method_8503().method_3831().toFile();
        File paintDir = new File(worldDir, "paint_data");
        paintDir.mkdirs();

        File paintFile = new File(paintDir, "paint_data.dat");
        try (FileOutputStream fos = new FileOutputStream(paintFile);
             DataOutputStream dos = new DataOutputStream(fos)) {

            // Antal punkter med paint
            int count = 0;
            // The count is taken from the live map, while the entries below come from a snapshot,
            // so a concurrent put or remove can make the count disagree with the records written.
            for (Map.Entry<class_2338, PaintData> entry : PaintStorage.DATA.entrySet()) {
                count++;
            }
            // File layout: int count, then per entry a long position followed by 6*256 ints,
            // face-major, 6152 bytes per entry.
            dos.writeInt(count);

            // För varje punkt, skriv position och pixeldata
            PaintStorage.forEach((pos, data) -> {
                // A write failure here is swallowed, so the loop continues and the file can end up
                // short.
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
                    // hantera fel om nödvändigt (t.ex. logg)
                }
            });

            // The file is rewritten whole on every save; an error midway leaves a truncated file.
            dos.flush();
        } catch (IOException e) {
            // hantera fel om nödvändigt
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
