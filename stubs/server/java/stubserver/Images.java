// Stand-in image store of the API server: uploaded files and generated colour pictures, kept in memory.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

class Images {
    private final String base;
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq;

    Images(String base) { this.base = base; }

    /** Keeps the file and returns the URL this server serves it under. */
    synchronized String store(byte[] bytes, String ext) {
        String name = "img" + (++seq) + "." + ext;
        files.put(name, bytes);
        return base + "/images/" + name;
    }

    synchronized byte[] get(String name) { return files.get(name); }

    /** A square picture in the colour "RRGGBB" (or "AARRGGBB"), made once and stored like an upload. */
    synchronized String color(String hex) {
        String name = "c" + hex + ".png";
        if (!files.containsKey(name)) {
            int rgb = (int) Long.parseLong(hex.substring(hex.length() - 6), 16);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, 200, 200);
            g.setColor(new Color(rgb).brighter());
            g.fillOval(50, 50, 100, 100);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            files.put(name, out.toByteArray());
        }
        return base + "/images/" + name;
    }

    /** The colour darkened by step tenths, so pictures of one user differ. */
    static String shade(String hex, int step) {
        Color c = new Color(Integer.parseInt(hex.substring(hex.length() - 6), 16));
        float f = Math.max(0.3f, 1 - step * 0.15f);
        return String.format("%02X%02X%02X", (int) (c.getRed() * f), (int) (c.getGreen() * f), (int) (c.getBlue() * f));
    }
}
