import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Generates the placeholder runtime data in src/main/assets/data (nothing here is real art).
 * Run from the project root: {@code java src/main/assets-src/GenData.java [outDir]} (JDK 17+,
 * headless AWT, DejaVu fonts if installed).
 *
 * <ul>
 * <li>kd.bin: gzip string table (valritia.resource.StringTable); id n names its file under data/.
 * <li>i{id}.img: one image per image id, a PNG without its 8-byte signature and 12-byte IEND chunk
 *     (valritia.resource.PngInputStream adds both back).
 * <li>a{id}.anm + a{id}.img: animation (valritia.yk.animation.AnimationData) and its atlas image.
 * <li>s{id}.wav / m{id}.wav: sounds (SoundPool) and music (MediaPlayer), 8 kHz 16-bit mono PCM;
 *     .wav stays uncompressed in the APK, which AssetManager.openFd needs.
 * </ul>
 *
 * Every image is one plain shape; buttons carry a word saying what they do.
 */
public class GenData {
  /**
   * Shape codes for fill(); any value other than RECT, ROUND or OVAL is drawn as the downward
   * triangle.
   */
  static final int RECT = 0, ROUND = 1, OVAL = 2, TRI = 3;
  /**
   * One string-table slot per id, 0 to 512. The highest id written is the last sound, 512.
   */
  static final String[] names = new String[513];
  static Path out;

  public static void main(String[] args) throws Exception {
    // Set before the first AWT class loads, so fonts and images work without a display.
    System.setProperty("java.awt.headless", "true");
    out = Paths.get(args.length > 0 ? args[0] : "src/main/assets/data");
    Files.createDirectories(out);
    // Every slot needs a name because writeBytes cannot take null. The generators below overwrite
    // the ids they produce.
    Arrays.fill(names, "unused");
    // All generators must run before kd.bin is written, since they are what fill in names.
    images();
    animations();
    sounds();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (DataOutputStream d = new DataOutputStream(new GZIPOutputStream(bytes))) {
      d.writeShort(names.length);
      // writeBytes keeps only the low byte of each char, so names must stay ASCII. Each name is
      // preceded by its length as a short.
      for (String n : names) { d.writeShort(n.length()); d.writeBytes(n); }
      d.writeShort(0); // no local tables
    }
    Files.write(out.resolve("kd.bin"), bytes.toByteArray());
  }

  // ---------------------------------------------------------------- images

  static void images() throws IOException {
    // Fonts: one tile per character (TextLabel puts glyphs side by side).
    for (int d = 0; d < 10; d++) {
      // Glyph ids run 9-18, 25-34 and 37-46, digit d at base + d. The ':' at 35 and '/' at 145
      // reuse the timerFont colours.
      glyph(9 + d, 14, 20, 0xFF1E2A44, 0xFFFFFFFF, "" + d);  // numberFont: item counts, gems
      glyph(25 + d, 20, 28, 0xFF3A2410, 0xFFFFD860, "" + d); // timerFont: timer, waves, results
      glyph(37 + d, 18, 26, 0xFF143014, 0xFF90FF90, "" + d); // scoreFont: gold, costs
    }
    glyph(35, 12, 28, 0xFF3A2410, 0xFFFFD860, ":");
    glyph(145, 14, 28, 0xFF3A2410, 0xFFFFD860, "/"); // between wave and turns counters

    // Full-screen backgrounds (854x480 buffer).
    img(96, 854, 480, RECT, 0xFF203060, "TITLE", 277, 200, 300, 60);
    img(174, 854, 480, RECT, 0xFF304050, null);
    img(121, 854, 480, RECT, 0xFF283828, "ACHIEVEMENTS", 10, 10, 220, 30);
    img(422, 854, 480, RECT, 0xFF4A7A3A, "ZONE 1", 660, 140, 160, 40);
    img(424, 854, 480, RECT, 0xFFA08850, "ZONE 2", 660, 140, 160, 40);
    img(426, 854, 480, RECT, 0xFF506080, "ZONE 3", 660, 140, 160, 40);
    img(423, 400, 44, RECT, 0xA02A4A22, null); // bottom bar under the selector, per zone; see-through
    img(425, 400, 44, RECT, 0xA06A5830, null); // so lane-4 enemies stay visible behind it
    img(427, 400, 44, RECT, 0xA0303C50, null);

    // Battle HUD (LevelScene): top bar with the item slots named where they are tapped.
    BufferedImage hud = draw(854, 134, RECT, 0xFF3A2A1A, null);
    Graphics2D g = gfx(hud);
    String[] items = {"MANA", "RESET", "HEAL"};
    // Each word sits in a 76 px box centred at x = 151 + 87 * i. For MANA that box is 113..189.
    for (int i = 0; i < 3; i++) text(g, items[i], 151 + 87 * i - 38, 22, 76, 18, Color.WHITE, 14);
    g.dispose();
    save(7, hud);
    img(36, 170, 64, ROUND, 0xFF201810, null);   // gold/gem counter box
    img(147, 20, 20, OVAL, 0xFFE040E0, null);    // gem icon beside the gem count
    img(23, 76, 76, ROUND, 0xFFD8C020, "THUNDER"); // skill buttons, left to right
    img(47, 76, 76, ROUND, 0xFFB05020, "METEOR");
    img(22, 76, 76, ROUND, 0xFFD02828, "FLAME");
    img(3, 76, 76, ROUND, 0xFF40B0E0, "ICE");
    img(19, 76, 76, RECT, 0xA0000000, null);      // cooldown shade, drains downwards
    img(50, 76, 76, ROUND, 0xB0FFFFFF, "READY");
    img(24, 18, 80, RECT, 0xFFE03030, null);      // wall health bar
    img(21, 18, 80, RECT, 0xFF3060E0, null);      // energy bar
    img(20, 90, 40, ROUND, 0xFF606060, "MENU");
    img(8, 150, 44, ROUND, 0xFF302040, null);     // wave / turns panel
    img(84, 854, 60, RECT, 0x90E02020, "LOW HP");     // flashing edges, wall below 25 %
    img(212, 854, 60, RECT, 0x902040E0, "LOW ENERGY");// flashing edges, energy below 25 %
    int[] wall = {0xFF808080, 0xFF9090A0, 0xFFA0A0C0, 0xFFB0B0E0};
    // Ids 428-431, one per wall level, labelled "WALL" over 1 to 4.
    for (int i = 0; i < 4; i++) img(428 + i, 60, 320, RECT, wall[i], "WALL\n" + (i + 1));
    img(92, 40, 40, OVAL, 0xFF404060, "<");       // selector arrows
    img(85, 40, 40, OVAL, 0xFF404060, ">");
    img(146, 32, 32, OVAL, 0xFFF0C000, "$");      // selector currency: gold / gem
    img(170, 32, 32, OVAL, 0xFFE040E0, "GEM");
    img(107, 40, 40, OVAL, 0x80FFFFFF, null);     // lane target marker and its pulse
    img(108, 24, 24, OVAL, 0xFFFF4040, null);
    img(88, 240, 56, ROUND, 0xFFFFFFE0, "TAP A UNIT\nTO ATTACK"); // tutorial hints
    img(87, 240, 56, ROUND, 0xFFFFFFE0, "TAP THUNDER");
    img(214, 200, 56, ROUND, 0xFFFFFFE0, "TAP HERE");
    img(89, 40, 90, ROUND, 0xC060A0FF, null);     // unit wave shots (PanelEffect)
    img(150, 40, 90, ROUND, 0xC0A0FF60, null);
    img(52, 30, 30, OVAL, 0xC0FFFFFF, null);
    img(53, 100, 16, OVAL, 0xA080C0FF, null);
    img(151, 40, 40, OVAL, 0xFFFFFF80, null);     // wave hit spark and splash
    img(152, 50, 50, OVAL, 0xC080E0FF, null);
    img(381, 40, 16, OVAL, 0xFFC040C0, null);     // type-2 enemy missile
    img(448, 44, 44, OVAL, 0xFF4060FF, "MANA");   // enemy drops (tap to collect)
    img(441, 44, 44, OVAL, 0xFF40C040, "HEAL");
    img(440, 44, 44, OVAL, 0xFFC0A040, "RESET");
    img(455, 380, 172, OVAL, 0x90FF6020, "FLAME"); // flame drop area, scaled by level

    // Level result overlay.
    img(164, 440, 90, ROUND, 0xFF2A2A40, null);
    img(162, 360, 80, ROUND, 0xFF30A030, "VICTORY");
    img(156, 360, 80, ROUND, 0xFFA03030, "DEFEAT");
    img(165, 180, 64, ROUND, 0xFF606080, "EXIT");
    img(155, 180, 64, ROUND, 0xFF3080C0, "NEXT");
    img(166, 180, 64, ROUND, 0xFFC08030, "RETRY");
    img(157, 180, 64, ROUND, 0x70FFFF00, null);   // pressed overlay for 165/155/166

    // Menus: 200x64 buttons whose pressed look is the shared overlay 201.
    img(193, 200, 64, ROUND, 0xFF4070A0, "REFRESH");
    img(192, 200, 64, ROUND, 0xFF40A070, "HELP");
    img(175, 200, 64, ROUND, 0xFF7070A0, "ABOUT");
    img(199, 200, 64, ROUND, 0xFFA07040, "AWARDS");
    img(195, 200, 64, ROUND, 0xFF30A030, "RESUME");
    img(198, 200, 64, ROUND, 0xFFA03030, "QUIT");
    img(86, 200, 64, ROUND, 0xFF8040C0, "UPGRADE");
    img(203, 200, 64, ROUND, 0xFFC06060, "ENDLESS");
    img(194, 200, 64, ROUND, 0xFFC06090, "ENDLESS");
    img(201, 200, 64, ROUND, 0x70FFFF00, null);
    img(123, 140, 90, ROUND, 0xFF30B030, "PLAY");
    img(124, 140, 90, ROUND, 0xFF1C601C, "PLAY");
    img(48, 76, 76, ROUND, 0xFF40A0A0, "SFX\nON");   // sound effects toggle
    img(49, 76, 76, ROUND, 0xFF2A4848, "SFX\nOFF");
    img(5, 76, 76, ROUND, 0xFFA060C0, "MUSIC\nON");  // music toggle
    img(6, 76, 76, ROUND, 0xFF482A58, "MUSIC\nOFF");
    img(4, 76, 76, ROUND, 0x60FFFFFF, null);          // toggle pressed overlay

    // Zone and level select.
    img(187, 600, 400, RECT, 0xFFD8C8A0, null);       // scroll panel between the rollers
    img(171, 160, 220, ROUND, 0xFF4A7A3A, "ZONE 1");
    img(172, 160, 220, ROUND, 0xFFA08850, "ZONE 2");
    img(173, 160, 220, ROUND, 0xFF506080, "ZONE 3");
    img(202, 44, 52, ROUND, 0xFF303030, "LOCK");
    img(197, 84, 84, ROUND, 0xFF806040, "BACK");
    img(200, 130, 130, ROUND, 0xFF705030, null);      // level button frame
    // Ids 177-186, with hue stepping by 0.1 so each level button differs. For example, LV 1 is hue
    // 0.
    for (int i = 0; i < 10; i++) img(177 + i, 96, 96, ROUND, hsb(i / 10f, 0.35f, 0.95f), "LV " + (i + 1));

    // Achievements (rewards are GameData's 27 Achievement entries, in map order).
    int[][] ach = {{109, 1, 500}, {135, 2, 1000}, {130, 3, 5000}, {127, 4, 10000}, {118, 5, 50000},
        {125, 6, 1000}, {126, 7, 5000}, {114, 8, 10000}, {111, 9, 50000}, {141, 10, 500},
        {128, 11, 500}, {115, 12, 500}, {142, 13, 500}, {136, 14, 1}, {110, 15, 1}, {133, 16, 10},
        {131, 17, 10}, {132, 18, 10}, {139, 19, 10}, {116, 23, 10}, {129, 21, 10}, {143, 20, 10},
        {119, 22, 10}, {144, 24, 40}, {134, 25, 10}, {122, 26, 50}, {113, 27, 100}};
    // Bands by a[1]: 1-5 KILL, 6-9 GOLD, 10-15 GOAL, 16-24 UPGRADE, 25+ ITEMS. For example, {136,
    // 14, 1} gives "ACHIEVEMENT / GOAL 1".
    for (int[] a : ach) {
      int t = a[1];
      String what = t <= 5 ? "KILL" : t <= 9 ? "GOLD" : t <= 15 ? "GOAL" : t <= 24 ? "UPGRADE" : "ITEMS";
      // Same bands as the word above, so each category keeps one card colour.
      int c = t <= 5 ? 0xFF8A3030 : t <= 9 ? 0xFF8A7020 : t <= 15 ? 0xFF305A8A : t <= 24 ? 0xFF5A308A : 0xFF2A7A4A;
      img(a[0], 250, 160, ROUND, c, "ACHIEVEMENT\n" + what + " " + a[2]);
    }
    img(138, 250, 160, ROUND, 0xFF404040, "LOCKED");
    img(117, 70, 36, ROUND, 0xFFF0C020, "DONE");       // stamp on unlocked cards and popups
    img(140, 70, 36, ROUND, 0xFF202020, "?");          // stamp on locked cards
    img(137, 100, 60, ROUND, 0xFF806040, "BACK");

    // Bonus cards (BonusCardScene) and its pick-again panel.
    img(148, 160, 200, ROUND, 0xFF604080, "?");
    img(90, 160, 200, ROUND, 0xFFE040E0, "+2\nGEMS");
    img(206, 160, 200, ROUND, 0xFFF0C000, "+2000\nGOLD");
    img(153, 160, 200, ROUND, 0xFF4060FF, "+2\nMANA");
    img(213, 160, 200, ROUND, 0xFF40C040, "+2\nHEAL");
    img(91, 160, 200, ROUND, 0xFFC0A040, "+2\nRESET");
    img(54, 520, 240, ROUND, 0xFF2A2040, "PICK ANOTHER CARD?", 60, 20, 400, 40);
    img(149, 200, 64, ROUND, 0xFF30A030, "PICK");
    img(83, 200, 64, ROUND, 0xFFA06030, "CONTINUE");

    // Shop and upgrade screens.
    BufferedImage shop = draw(800, 440, RECT, 0xFF3A3028, null);
    g = gfx(shop);
    String[] tabs = {"ITEMS", "SKILLS", "UNITS"};
    int[] tabX = {136, 255, 369};
    // Each tab word sits in an 80 px box centred at x = 400 + tabX[i]. For ITEMS that box is
    // 496..576.
    for (int i = 0; i < 3; i++) text(g, tabs[i], 400 + tabX[i] - 40, 15, 80, 24, Color.WHITE, 16);
    g.dispose();
    save(59, shop);
    img(78, 150, 36, ROUND, 0xFF201810, null);          // cost frame
    img(82, 60, 40, ROUND, 0xFFC03030, "MAX");
    img(65, 86, 86, ROUND, 0xFF30B030, "GO");
    img(64, 56, 80, ROUND, 0xFFC0A060, "<");
    img(61, 56, 80, ROUND, 0xFFC0A060, ">");
    img(168, 100, 100, OVAL, 0xFFE0A020, "SHOP");
    img(169, 100, 100, OVAL, 0xFF905010, "SHOP");
    img(76, 150, 64, ROUND, 0xFF3080C0, "BUY");
    img(60, 150, 64, ROUND, 0xFF8040C0, "UPGRADE");
    Object[][] shopIcons = { // main icon, info panel, name, colour
        {75, 0, "HEAL", 0xFF40C040}, {81, 0, "MANA", 0xFF4060FF}, {77, 0, "RESET", 0xFFC0A040},
        {69, 70, "THUNDER", 0xFFD8C020}, {79, 80, "METEOR", 0xFFB05020}, {67, 68, "FLAME", 0xFFD02828},
        {57, 58, "ICE", 0xFF40B0E0}, {71, 72, "DWARF", 0xFFA07040}, {55, 56, "HUMAN", 0xFF4080C0},
        {73, 74, "ELF", 0xFF40A060}, {62, 63, "WALL", 0xFF808080}};
    for (Object[] s : shopIcons) {
      int c = (Integer) s[3];
      // The name goes in the top 34 px so the cost frame can overlap the lower part.
      img((Integer) s[0], 100, 100, ROUND, c, (String) s[2], 0, 6, 100, 34); // word above the cost frame
      // Only entries with a non-zero panel id get an info panel; the three items have none. The
      // panel colour is 60% of the way to white.
      if ((Integer) s[1] != 0) img((Integer) s[1], 280, 100, ROUND, mix(c, 0xFFFFFFFF, 0.6f), s[2] + " INFO");
    }
    img(204, 320, 70, ROUND, 0xFFFFFFE0, "USE THE ARROWS\nTO PICK");
    img(2, 320, 70, ROUND, 0xFFFFFFE0, "TAP TO GO ON");
    img(93, 200, 56, ROUND, 0xFFFFFFE0, "TAP GO");
  }

  static void glyph(int id, int w, int h, int bg, int fg, String ch) throws IOException {
    BufferedImage im = draw(w, h, RECT, bg, null);
    Graphics2D g = gfx(im);
    // The glyph may use the tile's full height, so the font can reach h px.
    text(g, ch, 0, 0, w, h, new Color(fg, true), h);
    g.dispose();
    save(id, im);
  }

  static void img(int id, int w, int h, int shape, int argb, String label) throws IOException {
    save(id, draw(w, h, shape, argb, label));
  }

  /** An image whose label sits in the box lx, ly, lw, lh instead of the middle. */
  static void img(int id, int w, int h, int shape, int argb, String label, int lx, int ly, int lw, int lh)
      throws IOException {
    BufferedImage im = draw(w, h, shape, argb, null);
    Graphics2D g = gfx(im);
    // Size is capped by the label box height, not the image height. Ink contrast comes from the
    // fill colour.
    text(g, label, lx, ly, lw, lh, ink(argb), lh);
    g.dispose();
    save(id, im);
  }

  static void save(int id, BufferedImage im) throws IOException {
    // A later save with the same id would overwrite both the file and the name.
    names[id] = "i" + id + ".img";
    Files.write(out.resolve(names[id]), stripped(im));
  }

  // ---------------------------------------------------------------- drawing

  static BufferedImage draw(int w, int h, int shape, int argb, String label) {
    // ARGB keeps the area outside round, oval and triangle shapes transparent.
    BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = gfx(im);
    fill(g, 0, 0, w, h, shape, argb);
    // Centred labels are capped at 28 px, however large the image.
    if (label != null) text(g, label, 0, 0, w, h, ink(argb), 28);
    g.dispose();
    return im;
  }

  static Graphics2D gfx(BufferedImage im) {
    // Antialiasing must stay off. Blended edges add colours and can push an image past the
    // 256-colour palette limit in indexed().
    Graphics2D g = im.createGraphics(); // no antialiasing: few colours, so small palette PNGs
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    return g;
  }

  static void fill(Graphics2D g, int x, int y, int w, int h, int shape, int argb) {
    g.setColor(new Color(argb, true));
    // Corner arc is a third of the shorter side: 76x76 gives 25, 200x64 gives 21.
    int r = Math.min(w, h) / 3;
    switch (shape) {
      case RECT: g.fillRect(x, y, w, h); break;
      case ROUND: g.fillRoundRect(x, y, w, h, r, r); break;
      case OVAL: g.fillOval(x, y, w, h); break;
      default: g.fillPolygon(new int[] {x, x + w, x + w / 2}, new int[] {y, y, y + h}, 3); // points down
    }
  }

  /** Centred lines of bold text, as large as fits the box (at most maxSize px). */
  static void text(Graphics2D g, String s, int x, int y, int w, int h, Color c, int maxSize) {
    String[] lines = s.split("\n");
    // The start size shares 80% of the box height among the lines, capped at maxSize and at least
    // 6. For example, 76 px and two lines give min(28, 30) = 28.
    int size = Math.max(6, Math.min(maxSize, h * 4 / 5 / lines.length));
    FontMetrics fm;
    while (true) {
      g.setFont(new Font("DejaVu Sans", Font.BOLD, size));
      fm = g.getFontMetrics();
      int widest = 0;
      for (String l : lines) widest = Math.max(widest, fm.stringWidth(l));
      // Shrinks 1 px at a time until the widest line fits with 2 px to spare each side. At 6 px it
      // stops even if the text is still too wide.
      if (widest <= w - 4 || size <= 6) break;
      size--;
    }
    g.setColor(c);
    int lineH = fm.getAscent() + fm.getDescent();
    // Centres the whole block vertically. Lines are laid out at ascent plus descent, without
    // leading.
    int top = y + (h - lineH * lines.length) / 2;
    for (int i = 0; i < lines.length; i++) {
      g.drawString(lines[i], x + (w - fm.stringWidth(lines[i])) / 2, top + i * lineH + fm.getAscent());
    }
  }

  /** Black on light opaque fills, white on dark or see-through ones. */
  static Color ink(int argb) {
    // Alpha uses >>> so it reads as 0..255 rather than negative.
    int r = argb >> 16 & 255, gr = argb >> 8 & 255, b = argb & 255, a = argb >>> 24;
    // Weighted luminance. For example, 0xFFFFFFE0 gives about 0.99, so black ink; 0xA0000000 gives
    // 0, so white.
    double lum = (0.3 * r + 0.59 * gr + 0.11 * b) / 255;
    return lum > 0.55 && a > 100 ? Color.BLACK : Color.WHITE;
  }

  /**
   * The OR forces full alpha whatever HSBtoRGB puts in the top byte.
   */
  static int hsb(float h, float s, float b) { return 0xFF000000 | Color.HSBtoRGB(h, s, b); }

  /**
   * Blends only red, green and blue; the result is always opaque, whatever the inputs' alpha. For
   * example, mix(0xFF40C040, white, 0.6) = 0xFFB3E6B3.
   */
  static int mix(int c1, int c2, float t) {
    int r = 0xFF000000;
    for (int sh = 0; sh < 24; sh += 8) {
      int a = c1 >> sh & 255, b = c2 >> sh & 255;
      r |= Math.round(a + (b - a) * t) << sh;
    }
    return r;
  }

  /** PNG bytes minus the 8-byte signature and the 12-byte IEND chunk. */
  static byte[] stripped(BufferedImage im) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageWriter w = ImageIO.getImageWritersByFormatName("png").next();
    ImageWriteParam p = w.getDefaultWriteParam();
    p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    // For the PNG writer, quality 0 asks for the smallest output, i.e. the strongest deflate.
    p.setCompressionQuality(0f); // strongest deflate
    try (MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(bytes)) {
      w.setOutput(ios);
      w.write(null, new IIOImage(indexed(im), null, null), p);
    }
    w.dispose();
    byte[] png = bytes.toByteArray();
    // Zero length, chunk type IEND, then its fixed CRC. Every PNG must end with exactly these 12
    // bytes.
    byte[] iend = {0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};
    // Checks the layout before cutting. If the writer ever appends something after IEND, the build
    // fails instead of writing data that reads back wrong.
    if (png[1] != 'P' || !Arrays.equals(Arrays.copyOfRange(png, png.length - 12, png.length), iend)) {
      throw new IOException("unexpected PNG layout");
    }
    // Cuts the 8 signature bytes at the front and the IEND chunk at the end.
    return Arrays.copyOfRange(png, 8, png.length - 12);
  }

  /** The same picture with a palette when it has at most 256 colours (much smaller files). */
  static BufferedImage indexed(BufferedImage im) {
    int w = im.getWidth(), h = im.getHeight();
    int[] px = im.getRGB(0, 0, w, h, null, 0, w);
    LinkedHashMap<Integer, Integer> pal = new LinkedHashMap<>();
    // putIfAbsent returns null only for a new colour, whose index is the map size before
    // insertion. The 257th distinct colour gives up and keeps the ARGB image.
    for (int v : px) if (pal.putIfAbsent(v, pal.size()) == null && pal.size() > 256) return im;
    byte[] r = new byte[pal.size()], g = new byte[r.length], b = new byte[r.length], a = new byte[r.length];
    // Palette order is first appearance, so index 0 is the top-left pixel's colour.
    pal.forEach((v, i) -> { a[i] = (byte) (v >>> 24); r[i] = (byte) (v >> 16); g[i] = (byte) (v >> 8); b[i] = (byte) (int) v; });
    BufferedImage ix = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED,
        new IndexColorModel(8, r.length, r, g, b, a));
    byte[] data = ((DataBufferByte) ix.getRaster().getDataBuffer()).getData();
    // Indices over 127 wrap to negative bytes, but the indexed raster reads them as unsigned. One
    // byte per pixel, in the same row order as px.
    for (int i = 0; i < px.length; i++) data[i] = (byte) (int) pal.get(px[i]);
    return ix;
  }

  // ---------------------------------------------------------------- animations

  /** n frames of one sequence: w x h cells drawn at (ox, oy) from the node's origin. */
  record Seq(String name, int n, int w, int h, int ox, int oy, int argb, int shape) {}

  /**
   * feet anchors a cell at its bottom centre (the node origin is the feet); mid anchors it at its
   * centre.
   */
  static Seq feet(String name, int n, int w, int h, int argb) { return new Seq(name, n, w, h, -w / 2, -h, argb, ROUND); }
  static Seq mid(String name, int n, int w, int h, int argb, int shape) { return new Seq(name, n, w, h, -w / 2, -h / 2, argb, shape); }
  static Seq spare() { return mid("-", 1, 16, 16, 0xFF808080, RECT); } // index filler, never played

  static void animations() throws IOException {
    int walk = 0xFF40A040, hurt = 0xFFE03030, die = 0xFF707070, atk = 0xFFE08020;
    String[] tags = {"E0", "E1", "E3", "E4", "E7"};
    // Index-aligned with tags; 478 (E7) is drawn larger, at 70x90.
    int[] ids = {471, 472, 474, 481, 478};
    for (int i = 0; i < ids.length; i++) { // enemy types 0, 1, 3, 4, 7
      int w = ids[i] == 478 ? 70 : 60, h = ids[i] == 478 ? 90 : 80;
      anim(ids[i], tags[i], null, feet("WALK", 4, w, h, walk), feet("HURT", 2, w, h, hurt),
          feet("DIE", 4, w, h, die), feet("ATK", 4, w, h, atk));
    }
    anim(473, "E2", null, feet("WALK", 4, 60, 80, walk), feet("HURT", 2, 60, 80, hurt), // ranged
        feet("DIE", 4, 60, 80, die), feet("LAND", 3, 60, 80, atk), feet("SHOOT", 4, 60, 80, 0xFFC040C0));
    anim(479, "E5", null, feet("WALK", 4, 60, 80, walk), feet("HURT", 2, 60, 80, hurt), // summoner
        feet("DIE", 4, 60, 80, die), feet("LAND", 3, 60, 80, atk), feet("CAST", 4, 60, 80, 0xFFC040C0),
        mid("SPAWN", 3, 30, 30, 0xFF60E0E0, OVAL), mid("FLASH", 3, 30, 30, 0xFFFFFFFF, OVAL),
        mid("FLY", 2, 30, 30, 0xFF2080A0, OVAL));
    anim(480, "E6", null, feet("WALK", 4, 60, 80, walk), feet("HURT", 2, 60, 80, hurt), // card thrower
        feet("DIE", 4, 60, 80, die), feet("ATK", 4, 60, 80, atk),
        new Seq("CARD", 2, 24, 32, -12, -56, 0xFFF0F0F0, RECT));
    anim(470, "BOSS", null, feet("WALK", 4, 100, 120, walk), // seq 1 is also the flying card loop
        feet("HURT", 2, 100, 120, hurt), feet("DIE", 4, 100, 120, die), feet("ATK", 4, 100, 120, atk),
        mid("HIT", 3, 40, 40, 0xFFC040C0, OVAL));
    anim(475, "FX", null, new Seq("BOLT", 4, 30, 200, -15, -200, 0xFFFFF060, RECT), // skills on enemies
        mid("BALL", 2, 40, 40, 0xFFB05020, OVAL), new Seq("BOOM", 4, 100, 80, -50, -80, 0xFFFF8020, OVAL),
        mid("ICE", 3, 48, 48, 0xFF80E0FF, RECT), mid("MELT", 3, 48, 48, 0xFF2080C0, RECT), spare(),
        new Seq("FIRE", 3, 44, 56, -22, -56, 0xFFD02828, OVAL));
    anim(484, "", new Seq("ARROW", 1, 40, 12, -20, -6, 0xFFFFFFFF, RECT), // frame 24: kind 0 missile
        feet("HUMAN", 4, 60, 80, 0xFF4080C0), feet("DWARF", 4, 60, 80, 0xFFA07040),
        feet("ELF", 5, 60, 80, 0xFF40A060), new Seq("HIT", 4, 50, 50, -25, -65, 0xFFFFE040, OVAL),
        mid("SHOT", 3, 30, 30, 0xFF60FF60, OVAL), mid("BLAST", 4, 60, 60, 0xFF20C080, OVAL));
    anim(483, "", null, mid("$", 3, 28, 28, 0xFFF0C000, OVAL), mid("+500", 4, 48, 48, 0xFFFFE060, OVAL));
    anim(485, "", null, spare(), new Seq("TAP", 3, 40, 40, -20, -40, 0xFFFF3030, TRI));
    anim(476, "", null, spare(), spare(), mid("FX2", 3, 80, 60, 0xFF60C0FF, OVAL),
        mid("ROLL", 3, 40, 420, 0xFF8A5A2A, ROUND), mid("ROLL", 3, 40, 420, 0xFF6A4A8A, ROUND), spare(),
        mid("FX6", 4, 60, 60, 0xFFFFE060, OVAL), mid("FX7", 4, 60, 60, 0xFFFF80C0, OVAL),
        new Seq("TAP TO\nSTART", 3, 160, 160, -80, -30, 0xFF30B030, OVAL), mid("FX9", 3, 80, 80, 0xFFA0FFA0, OVAL));
    anim(477, "", null, mid("COIN", 4, 64, 64, 0xFFF0C000, OVAL));
  }

  /**
   * Writes a{id}.anm and its atlas a{id}.img: one module and one frame per sequence step, 1 tick each;
   * the optional tail frames follow the sequenced ones without being in any sequence.
   */
  static void anim(int id, String tag, Seq tail, Seq... seqs) throws IOException {
    // cells and steps are parallel: frame f is step steps.get(f) of sequence cells.get(f).
    List<Seq> cells = new ArrayList<>(); // one entry per frame
    List<Integer> steps = new ArrayList<>();
    for (Seq s : seqs) for (int i = 0; i < s.n; i++) { cells.add(s); steps.add(i); }
    if (tail != null) for (int i = 0; i < tail.n; i++) { cells.add(tail); steps.add(i); }
    int n = cells.size(), x = 0, y = 0, rowH = 0, atlasW = 0;
    int[][] rect = new int[n][];
    for (int f = 0; f < n; f++) { // shelf packing, 2 px apart
      Seq s = cells.get(f);
      // Wraps to a new shelf once the row would exceed 1024 px, dropping by the tallest cell plus
      // 2.
      if (x + s.w > 1024) { x = 0; y += rowH + 2; rowH = 0; }
      rect[f] = new int[] {x, y, s.w, s.h};
      // atlasW includes the trailing 2 px gap. For example, four 60 px cells start at 0, 62, 124
      // and 186, giving atlasW 248.
      x += s.w + 2; rowH = Math.max(rowH, s.h); atlasW = Math.max(atlasW, x);
    }
    BufferedImage atlas = new BufferedImage(atlasW, y + rowH, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = gfx(atlas);
    for (int f = 0; f < n; f++) {
      Seq s = cells.get(f);
      // Each step darkens by 12%: step 0 keeps the colour, step 3 is 36% toward black.
      int c = mix(s.argb, 0xFF000000, 0.12f * steps.get(f)), r[] = rect[f];
      fill(g, r[0], r[1], r[2], r[3], s.shape, c);
      // Only cells at least 40x40 are labelled, e.g. "E0 / WALK / 1". An empty tag drops the first
      // line.
      String label = s.w >= 40 && s.h >= 40 ? (tag.isEmpty() ? "" : tag + "\n") + s.name + "\n" + (steps.get(f) + 1) : null;
      // Triangles get the top half only, where the shape is wide enough for text.
      if (label != null && !s.name.equals("-")) text(g, label, r[0], r[1], r[2], s.shape == TRI ? r[3] / 2 : r[3], ink(c), 14);
    }
    g.dispose();
    String atlasName = "a" + id + ".img";
    Files.write(out.resolve(atlasName), stripped(atlas));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(bytes);
    d.writeByte(0);
    d.writeShort(n); // modules: one per frame
    // Module rect as x, y, w, h shorts, in frame order.
    for (int[] r : rect) for (int v : r) d.writeShort(v);
    d.writeShort(n); // frames
    for (int f = 0; f < n; f++) {
      d.writeByte(1); // one part: module f at the sequence's offset, identity matrix
      // The offsets are usually negative; writeShort stores them as signed 16-bit.
      d.writeShort(f); d.writeShort(cells.get(f).ox); d.writeShort(cells.get(f).oy);
      d.write(new byte[] {1, 0, 0, 1});
      d.write(new byte[8]); // part params and flags, unused
    }
    // The tail frames are not counted here, so they can be reached only by frame index.
    d.writeShort(seqs.length);
    int f = 0;
    for (Seq s : seqs) {
      // The step count is written as one byte, so a sequence must stay under 256 frames.
      d.writeByte(s.n);
      // Frame indices continue across sequences, matching the order the frames were written.
      for (int i = 0; i < s.n; i++) { d.writeShort(f++); d.writeShort(1); }
    }
    // One image index per module.
    d.write(new byte[n]); // every module comes from image 0
    // One image follows, referenced by file name rather than by string-table id.
    d.writeByte(1);
    d.writeShort(atlasName.length());
    d.writeBytes(atlasName);
    d.flush();
    // Only the .anm goes into the table; the atlas is found through the name stored inside it.
    names[id] = "a" + id + ".anm";
    Files.write(out.resolve(names[id]), bytes.toByteArray());
  }

  // ---------------------------------------------------------------- audio

  static void sounds() throws IOException {
    // 25 sounds, each id two semitones above the last: 488 is 220 Hz, 494 is 440 Hz, and 512 is
    // 3520 Hz, still under the 4 kHz limit of 8 kHz audio.
    for (int id = 488; id <= 512; id++) { // one distinct short beep per sound id
      double hz = 220 * Math.pow(2, (id - 488) / 6.0);
      names[id] = "s" + id + ".wav";
      Files.write(out.resolve(names[id]), wav(new double[] {hz}, 0.15, 0.5));
    }
    names[486] = "m486.wav"; // title and menu music: a quiet four-note loop
    // Four 0.5 s notes make a 2 s loop.
    Files.write(out.resolve(names[486]), wav(new double[] {262, 330, 392, 330}, 0.5, 0.2));
    names[487] = "m487.wav"; // battle music
    Files.write(out.resolve(names[487]), wav(new double[] {220, 262, 330, 262}, 0.5, 0.2));
  }

  /** 8 kHz 16-bit mono PCM: each note lasts noteSec with 10 ms fades. */
  static byte[] wav(double[] notes, double noteSec, double amp) throws IOException {
    // At 0.15 s, per = 1200 samples; fade = 80 samples (10 ms).
    int rate = 8000, per = (int) (rate * noteSec), len = per * notes.length, fade = rate / 100;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(bytes);
    // WAV fields are little-endian, while DataOutputStream writes big-endian, hence reverseBytes.
    // The RIFF size is 36 header bytes plus the data.
    d.writeBytes("RIFF"); d.writeInt(Integer.reverseBytes(36 + 2 * len));
    d.writeBytes("WAVEfmt "); d.writeInt(Integer.reverseBytes(16));
    // Format 1 (PCM), one channel.
    d.writeShort(Short.reverseBytes((short) 1)); d.writeShort(Short.reverseBytes((short) 1));
    // Byte rate is rate * 2 for 16-bit mono.
    d.writeInt(Integer.reverseBytes(rate)); d.writeInt(Integer.reverseBytes(rate * 2));
    d.writeShort(Short.reverseBytes((short) 2)); d.writeShort(Short.reverseBytes((short) 16));
    d.writeBytes("data"); d.writeInt(Integer.reverseBytes(2 * len));
    for (int i = 0; i < len; i++) {
      int k = i % per;
      // Linear ramp over the first and last 80 samples of each note. It is 0 at both ends, so
      // notes join without clicks.
      double env = Math.min(1, Math.min(k, per - 1 - k) / (double) fade);
      // Phase restarts at k = 0 for every note.
      double v = amp * env * Math.sin(2 * Math.PI * notes[i / per] * k / rate);
      // With amp at most 1, the value stays inside the short range; amp 0.5 peaks near 16384.
      d.writeShort(Short.reverseBytes((short) Math.round(v * 32767)));
    }
    d.flush();
    return bytes.toByteArray();
  }
}
