/*
 * Turns the resolved AAR dependencies and the app's own res/ into what a plain javac build and
 * Robolectric tests need: unpacked class jars, one linked resource APK, R classes and a
 * Robolectric config. main runs the steps in a fixed order. Sources are copied first because the R
 * packages they use decide aapt2's --extra-packages. The framework's public names are loaded
 * before any compile, since filterXml drops whatever that set lacks. Library flata files go on the
 * link line before the app's so app resources win, and the linked R.txt then feeds every library
 * R.java.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android build step for plain Maven (run by exec-maven-plugin in generate-sources, after
 * maven-dependency-plugin:build-classpath listed the resolved AAR files in target/aar-main.txt
 * (compile+runtime scope) and target/aar-all.txt (every scope)):
 *  1. classes.jar and libs/*.jar of each AAR -> target/classes (test-only AARs -> target/test-classes)
 *  2. each AAR's res/ (and the app's) is copied without folders qualified -v30 and up, without
 *     android: attributes or references that framework-res.apk (API 29) lacks, and with aapt2
 *     <macro>s inlined (this aapt2 predates them), then compiled with aapt2
 *  3. aapt2 link of app res + all AAR res -> target/android/app.apk and the app's R.java
 *  4. an R.java for each AAR package, built from its R.txt with the linked ids
 *  5. target/test-classes/com/android/tools/test_config.properties for Robolectric
 *     (android_resource_apk, android_merged_manifest, android_custom_package)
 *  0. first of all, src/main/java is copied to target/main-src without the files that
 *     tools/not-yet-compiling.txt names (one path or glob a line, relative to src/main/java)
 * Usage: java tools/AndroidRes.java <basedir>   (-Daapt2=... -Dandroid.framework=... -Dandroid.maxApi=29)
 */
public class AndroidRes {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT2 = System.getProperty("aapt2", "/usr/bin/aapt2");
  static final String FRAMEWORK = System.getProperty("android.framework", "/usr/share/android-framework-res/framework-res.apk");
  static final int MAX_API = Integer.getInteger("android.maxApi", 29);
  static final Pattern REF = Pattern.compile("[@?]\\+?android:(?:([a-z]+)/)?([\\w.]+)");
  static final Set<String> fw = new HashSet<>();   // public framework resources: "attr/alpha", "style/Theme.Material", ...
  /**
   * A TreeSet, so the printed list is sorted and a name dropped by many files appears once.
   */
  static final Set<String> dropped = new TreeSet<>();

  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
    Path target = base.resolve("target"), work = target.resolve("android"), gen = target.resolve("generated-sources/r");
    Path manifest = base.resolve("src/main/AndroidManifest.xml"), appRes = base.resolve("src/main/res");
    Files.createDirectories(work.resolve("compiled"));
    Files.createDirectories(gen);
    // Both lists map AAR files to their extracted folders; all also holds every main entry, which
    // is why test-only AARs are found by exclusion below.
    List<Path> main = aars(target.resolve("aar-main.txt"), work), all = aars(target.resolve("aar-all.txt"), work);
    // Runs before the link command is built because the returned package set becomes
    // --extra-packages.
    Set<String> rPackages = copySources(base.resolve("src/main/java"), target.resolve("main-src"), base.resolve("tools/not-yet-compiling.txt"));

    // 1. classes
    for (Path d : main) unpackJars(d, target.resolve("classes"), work);
    // main.contains compares extracted folder paths, so an AAR in both lists goes only to
    // target/classes.
    for (Path d : all) if (!main.contains(d)) unpackJars(d, target.resolve("test-classes"), work);

    // 2. library resources
    loadFramework();
    // -I gives aapt2 the android: ids, --java writes the app's R.java into gen, and
    // --output-text-symbols writes the R.txt that step 4 reads.
    List<String> link = new ArrayList<>(List.of(AAPT2, "link", "-o", work.resolve("app.apk").toString(), "-I", FRAMEWORK,
        "--manifest", manifest.toString(), "--auto-add-overlay", "--java", gen.toString(),
        "--output-text-symbols", work.resolve("R.txt").toString()));
    Set<String> aarPackages = new HashSet<>();
    for (Path d : main) if (Files.exists(d.resolve("AndroidManifest.xml"))) aarPackages.add(attr(d.resolve("AndroidManifest.xml"), "package"));
    // Library packages get their R.java from step 4 and the app package gets it from --java, so
    // removing them keeps aapt2 from also writing gen/<pkg>/R.java for them; only the remaining
    // packages the code uses are passed, joined by colons.
    rPackages.removeAll(aarPackages);
    rPackages.remove(attr(manifest, "package"));
    if (!rPackages.isEmpty()) link.addAll(List.of("--extra-packages", String.join(":", rPackages)));
    List<Path> overlays = new ArrayList<>(main);
    Collections.reverse(overlays);   // later -R wins: first-declared dependency last
    for (Path d : overlays) {
      if (!Files.isDirectory(d.resolve("res"))) continue;
      Path flata = work.resolve("compiled/" + d.getFileName() + ".flata");
      // A library flata is kept between runs and rebuilt only when missing, keyed by the
      // artifactId-version folder name, so a new version compiles afresh; deleting
      // target/android/compiled forces a rebuild.
      if (!Files.exists(flata)) compile(d.resolve("res"), work.resolve("res/" + d.getFileName()), flata);
      link.addAll(List.of("-R", flata.toString()));
    }
    // Only library compiles have run at this point, and libraries served from a cached flata add
    // nothing, so this list can be empty on later runs; the app's own drops come later and are not
    // printed.
    if (!dropped.isEmpty()) System.out.println("[android] dropped, unknown to API " + MAX_API + ": " + dropped);

    Path assets = base.resolve("src/main/assets");
    // -A packs the assets into app.apk, where Robolectric reads them.
    if (Files.isDirectory(assets)) link.addAll(List.of("-A", assets.toString()));

    // 3. app resources, last overlay wins
    if (Files.isDirectory(appRes)) {
      Path flata = work.resolve("compiled/app.flata");
      // Only the app compile passes the source tree as holders, so only app resources get pinned
      // ids in public.xml.
      compile(appRes, work.resolve("res/app"), flata, base.resolve("src/main/java"));
      link.addAll(List.of("-R", flata.toString()));
    }
    // run throws on a non-zero exit, so no R.java is written after a failed link.
    run(link);

    // 4. R.java for every library package, from its R.txt with the linked ids
    Map<String, String> ids = new HashMap<>();
    for (String l : Files.readAllLines(work.resolve("R.txt"))) {
      String[] p = l.split(" ", 4);
      // R.txt lines read "int <type> <name> <id>"; styleable lines are skipped because their
      // values are indexes or arrays, not ids, e.g. "int string app_name 0x7f130021" maps
      // string/app_name to 0x7f130021.
      if (p[0].equals("int") && !p[1].equals("styleable")) ids.put(p[1] + "/" + p[2], p[3]);
    }
    String appPkg = attr(manifest, "package");
    // TreeMaps keep packages and types sorted, so the generated files come out the same on every
    // run.
    Map<String, Map<String, List<String>>> byPkg = new TreeMap<>();   // pkg -> type -> java lines
    int missing = 0;
    for (Path d : main) {
      Path rtxt = d.resolve("R.txt");
      // An AAR with no resources has no R.txt, or an empty one, and gets no R class.
      if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = attr(d.resolve("AndroidManifest.xml"), "package");
      // That package's R.java already comes from --java in the link.
      if (pkg.equals(appPkg)) continue;
      Map<String, List<String>> types = byPkg.computeIfAbsent(pkg, k -> new TreeMap<>());
      List<String> lines = Files.readAllLines(rtxt);
      for (int i = 0; i < lines.size(); i++) {
        String[] p = lines.get(i).split(" ", 4);
        if (p.length < 4) continue;
        if (p[0].equals("int") && !p[1].equals("styleable")) {
          String v = ids.get(p[1] + "/" + p[2]);
          // A library entry absent from the linked table gets 0 and is counted, so code naming it
          // still compiles.
          if (v == null) { missing++; v = "0"; }
          types.computeIfAbsent(p[1], k -> new ArrayList<>()).add("public static int " + p[2] + " = " + v + ";");
        } else if (p[0].equals("int[]")) {
          // children follow the array line: "int styleable <Array>_<attr> <index>"
          String name = p[2];
          // The library's own array ids, e.g. "{ 0x0101031f, 0x7f040001 }" becomes the two hex
          // strings; only android_ children read from it, since framework ids are fixed, while the
          // library's own attrs are looked up in the linked table.
          String[] old = p[3].replaceAll("[{} ]", "").split(",");
          List<String[]> kids = new ArrayList<>();   // {childName, id}
          // Consumes the child lines by advancing i, so the outer loop does not read them again.
          while (i + 1 < lines.size() && lines.get(i + 1).startsWith("int styleable " + name + "_")) {
            String[] c = lines.get(++i).split(" ");
            String child = c[2].substring(name.length() + 1);
            String id = child.startsWith("android_") ? old[Integer.parseInt(c[3])] : ids.get("attr/" + child);
            // A child with no linked id is left out of the array, and the indexes assigned below
            // close the gap.
            if (id == null) { missing++; continue; }
            kids.add(new String[] {child, id});
          }
          // Sorted by numeric id so each array ascends; the index constants are then renumbered
          // from the sorted position, e.g. children b = 0x7f040002 and android_alpha = 0x0101031f
          // give { 0x0101031f, 0x7f040002 } with Foo_android_alpha = 0 and Foo_b = 1.
          kids.sort(Comparator.comparingLong(k -> Long.decode(k[1])));
          List<String> out = types.computeIfAbsent("styleable", k -> new ArrayList<>());
          out.add("public static int[] " + name + " = { " + kids.stream().map(k -> k[1]).collect(Collectors.joining(", ")) + " };");
          for (int k = 0; k < kids.size(); k++) out.add("public static int " + name + "_" + kids.get(k)[0] + " = " + k + ";");
        }
      }
    }
    for (var e : byPkg.entrySet()) {
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        // Several AARs can share a package and so add the same field line; distinct writes it
        // once.
        t.getValue().stream().distinct().forEach(l -> sb.append("    ").append(l).append('\n'));
        sb.append("  }\n");
      }
      Path f = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb.append("}\n").toString());
    }
    // BuildConfig of the app package, as the Android build would write it (no BASE_URL override)
    Path bc = gen.resolve(appPkg.replace('.', '/') + "/BuildConfig.java");
    Files.createDirectories(bc.getParent());
    Files.writeString(bc, "package " + appPkg + ";\n\npublic final class BuildConfig {\n  public static final boolean DEBUG = false;\n"
        + "  public static final String APPLICATION_ID = \"" + appPkg + "\";\n  public static final String BASE_URL = \"\";\n}\n");
    System.out.println("[android] R classes for " + appPkg + " and " + byPkg.size() + " library packages; " + missing + " R.txt entries absent from the linked table");

    // 5. Robolectric: binary resources from the linked APK
    Properties p = new Properties();
    p.setProperty("android_resource_apk", work.resolve("app.apk").toString());
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_custom_package", appPkg);
    // (Robolectric 4.18 reads only these three keys; assets come from the APK, linked with -A)
    Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "written by tools/AndroidRes.java"); }
  }

  static final Pattern PACKAGE = Pattern.compile("(?m)^package ([\\w.]+)");
  /**
   * Covers Java and Kotlin imports, with or without a semicolon or a Kotlin alias; "import
   * com.example.lib.R as LibR" and "import com.example.lib.R.string" both give com.example.lib.
   */
  static final Pattern R_IMPORT = Pattern.compile("(?m)^import ([\\w.]+)\\.R(\\.\\w+)?(\\s+as\\s+\\w+)?;?\\s*$");
  /**
   * Finds fully qualified uses such as com.example.lib.R.string.title; the lookbehind stops a
   * match from starting inside a longer name, and every segment must begin lowercase.
   */
  static final Pattern R_QUALIFIED = Pattern.compile("(?<![\\w.])([a-z]\\w*(?:\\.[a-z]\\w*)*)\\.R\\.(id|layout|string|drawable|dimen|color|style|attr|bool|integer)\\b");
  /**
   * A bare R.<type> use, which refers to the R class of the file's own package unless R is
   * imported.
   */
  static final Pattern R_USE = Pattern.compile("(?<![\\w.])R\\.(id|layout|string|drawable|dimen|color|style|attr|menu|navigation|raw|font|bool|integer|plurals|array|xml|anim|styleable|mipmap)\\b");

  /** Copies the sources that compile to dst; returns the packages whose R the copied code imports or uses. */
  static Set<String> copySources(Path src, Path dst, Path listFile) throws IOException {
    List<PathMatcher> skip = new ArrayList<>();
    if (Files.exists(listFile))
      for (String l : Files.readAllLines(listFile)) {
        l = l.trim();
        if (!l.isEmpty() && !l.startsWith("#")) skip.add(FileSystems.getDefault().getPathMatcher("glob:" + l));
      }
    // Deletes the old copy deepest-first (reverse order puts children before parents), so files
    // removed from src or newly listed do not linger.
    if (Files.exists(dst)) try (Stream<Path> s = Files.walk(dst)) { s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete()); }
    Set<String> rPackages = new TreeSet<>();
    int copied = 0, skipped = 0;
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path rel = src.relativize(f);
      // Skipped files are neither copied nor scanned for R uses.
      if (skip.stream().anyMatch(m -> m.matches(rel))) { skipped++; continue; }
      Path out = dst.resolve(rel.toString());
      Files.createDirectories(out.getParent());
      Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
      copied++;
      String text = Files.readString(f);
      Matcher imp = R_IMPORT.matcher(text);
      boolean imported = false;
      while (imp.find()) { rPackages.add(imp.group(1)); imported = true; }
      // The framework's android.R needs no generated class.
      for (Matcher q = R_QUALIFIED.matcher(text); q.find(); ) if (!q.group(1).equals("android")) rPackages.add(q.group(1));
      Matcher pkg = PACKAGE.matcher(text);
      // No R import but a bare R use means the file's own package needs an R class.
      if (!imported && pkg.find() && R_USE.matcher(text).find()) rPackages.add(pkg.group(1));
    }
    System.out.println("[android] sources: " + copied + " in the build, " + skipped + " not yet compiling");
    return rPackages;
  }

  /** Extracts each AAR listed in a class-path file to target/android/aar/<artifactId-version>/ (once). */
  static List<Path> aars(Path list, Path work) throws IOException {
    List<Path> out = new ArrayList<>();
    // A missing or empty list file gives no AARs.
    String cp = Files.exists(list) ? Files.readString(list).trim() : "";
    for (String s : cp.isEmpty() ? new String[0] : cp.split(File.pathSeparator)) {
      Path aar = Paths.get(s), dir = work.resolve("aar/" + aar.getFileName().toString().replaceAll("\\.aar$", ""));
      out.add(dir);
      // An existing folder means the AAR was extracted on an earlier run.
      if (Files.isDirectory(dir)) continue;
      // Extracts into a tmp- folder and moves it into place only when complete, so an interrupted
      // run never leaves a half-filled folder that the check above would treat as done.
      Path tmp = Files.createDirectories(work.resolve("aar/tmp-" + dir.getFileName()));
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          Path o = tmp.resolve(e.getName()).normalize();
          // Directory entries are skipped because parents are created on demand, and entries whose
          // path leaves tmp through .. are skipped.
          if (e.isDirectory() || !o.startsWith(tmp)) continue;
          Files.createDirectories(o.getParent());
          Files.copy(z, o, StandardCopyOption.REPLACE_EXISTING);
        }
      }
      Files.move(tmp, dir);
    }
    return out;
  }

  /**
   * Subfolders sorted by name; a missing folder gives an empty list.
   */
  static List<Path> dirs(Path p) throws IOException {
    if (!Files.isDirectory(p)) return List.of();
    try (Stream<Path> s = Files.list(p)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
  }

  static void unpackJars(Path aar, Path dest, Path work) throws IOException {
    // One stamp per AAR and destination (classes or test-classes); it is created only after every
    // jar is copied, so a failed run redoes the AAR, and deleting target/android/stamps forces all
    // of them again.
    Path stamp = work.resolve("stamps/" + aar.getFileName() + "@" + dest.getFileName());
    if (Files.exists(stamp)) return;
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
    if (Files.isDirectory(aar.resolve("libs")))
      try (Stream<Path> s = Files.list(aar.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
    for (Path jar : jars)
      try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          // Each jar's manifest would overwrite the previous one in the shared output folder, so
          // none is copied.
          if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
          Path out = dest.resolve(e.getName()).normalize();
          // Entries whose path would leave dest are skipped.
          if (!out.startsWith(dest)) continue;
          Files.createDirectories(out.getParent());
          Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    Files.createDirectories(stamp.getParent());
    Files.createFile(stamp);
  }

  static void loadFramework() throws Exception {
    // "aapt2 dump resources" prints "resource 0x0101031f attr/alpha PUBLIC" style lines; we keep public ones
    Process pr = new ProcessBuilder(AAPT2, "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    // Only ids with package byte 0x01, the framework's, are matched; group 2 is the rest of the
    // line, where PUBLIC is looked for.
    Pattern line = Pattern.compile("resource 0x01[0-9a-f]{6} ([\\w-]+/[\\w.]+)(.*)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = line.matcher(l.trim());
        if (m.matches() && m.group(2).contains("PUBLIC")) fw.add(m.group(1));
      }
    }
    // A non-zero exit or fewer than 1000 public names stops the build, rather than letting an
    // empty set drop every android: attribute.
    if (pr.waitFor() != 0 || fw.size() < 1000) throw new IllegalStateException("could not read " + FRAMEWORK + " (" + fw.size() + ")");
  }

  /**
   * Only attrs are checked here; references of other types go through refsOk.
   */
  static boolean known(String androidName) { return fw.contains("attr/" + androidName); }

  /**
   * Returns false at the first android reference that is not a public framework resource; text
   * without such references passes.
   */
  static boolean refsOk(String text) {
    Matcher m = REF.matcher(text);
    while (m.find()) {
      String type = m.group(1) == null ? "attr" : m.group(1);
      // Any android id reference is accepted when the text creates one with @+android, since a
      // created id need not exist in the framework.
      if (type.equals("id") && text.contains("@+android")) continue;
      if (!fw.contains(type + "/" + m.group(2))) return false;
    }
    return true;
  }

  /**
   * Library overload: no holders, so no public.xml.
   */
  static void compile(Path res, Path filtered, Path flata) throws Exception { compile(res, filtered, flata, null); }

  static void compile(Path res, Path filtered, Path flata, Path holders) throws Exception {
    // The old filtered copy and flata are removed first so files deleted or newly filtered since
    // the last run do not remain.
    if (Files.exists(filtered)) try (Stream<Path> s = Files.walk(filtered)) {
      s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
    Files.deleteIfExists(flata);
    copyFiltered(res, filtered);
    // Written after copyFiltered, so it replaces any values/public.xml copied from the app's res.
    if (holders != null) writePublic(res, holders, filtered.resolve("values/public.xml"));
    run(List.of(AAPT2, "compile", "--dir", filtered.toString(), "-o", flata.toString()));
  }

  // type byte of a 0x7fTTEEEE id, in the order the app's resource table gives its types
  static final String[] TYPES = {"", "anim", "animator", "array", "attr", "bool", "color", "dimen", "drawable", "font", "id",
      "integer", "interpolator", "layout", "macro", "menu", "mipmap", "navigation", "plurals", "raw", "string", "style"};
  /**
   * Every 0x7f id lies between 2130706432 and 2147483647, so it has ten digits starting with 21;
   * writePublic rejects the other numbers this also matches.
   */
  static final Pattern HOLDER = Pattern.compile("\\b([A-Za-z_]\\w*)\\s*=\\s*(21[0-9]{8})\\b");
  static final Pattern DEFINED = Pattern.compile("<(string|color|dimen|bool|integer|plurals|style|attr|array|string-array|integer-array|drawable|item)\\b([^>]*)>");
  static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

  /**
   * Pins each resource that the app defines and that a holder class in the code names by number
   * (e.g. {@code public static final int bnvMain = 2131362004;}) to that number.
   */
  static void writePublic(Path res, Path src, Path out) throws IOException {
    // Keys use underscores because R field names replace dots, e.g. style Theme.App is keyed
    // style/Theme_App and keeps Theme.App as its real name.
    Map<String, String> defined = new HashMap<>();   // "type/name_with_underscores" -> real name
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      // The type comes from the folder name before the first qualifier (drawable-hdpi gives
      // drawable); file resources are named by the file name up to its first dot, so foo.9.png
      // gives foo.
      String dir = f.getParent().getFileName().toString().split("-")[0], file = f.getFileName().toString();
      String text = file.endsWith(".xml") ? Files.readString(f) : "";
      if (!dir.equals("values")) defined.put(dir + "/" + file.replaceAll("\\..*", ""), file.replaceAll("\\..*", ""));
      Matcher id = NEW_ID.matcher(text);
      while (id.find()) defined.put("id/" + id.group(1), id.group(1));
      if (!dir.equals("values")) continue;
      Matcher m = DEFINED.matcher(text);
      while (m.find()) {
        Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group(2)), type = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(2));
        if (!name.find()) continue;
        // string-array and integer-array map to array, and an item takes its type= attribute or is
        // skipped when it has none.
        String t = m.group(1).endsWith("array") ? "array" : m.group(1).equals("item") ? (type.find() ? type.group(1) : null) : m.group(1);
        if (t != null && !name.group(1).startsWith("android:")) defined.put(t + "/" + name.group(1).replace('.', '_'), name.group(1));
      }
    }
    Map<String, String> pins = new TreeMap<>();   // "type/name" -> id
    Set<String> taken = new HashSet<>(), clash = new TreeSet<>();
    try (Stream<Path> s = Files.walk(src)) { files = s.filter(f -> f.toString().matches(".*\\.(java|kt)")).collect(Collectors.toList()); }
    for (Path f : files) {
      Matcher m = HOLDER.matcher(Files.readString(f));
      while (m.find()) {
        long v = Long.parseLong(m.group(2));
        // Bits 16 to 23 give the type, e.g. bnvMain = 2131362004 is 0x7f0a00d4, type byte 0x0a =
        // 10, so TYPES[10] makes the key id/bnvMain.
        int t = (int) (v >> 16) & 0xff;
        if (v >> 24 != 0x7f || t >= TYPES.length) continue;
        String key = TYPES[t] + "/" + m.group(1), id = String.format("0x%08x", v), old = pins.get(key);
        // A holder naming a resource the app does not define is ignored.
        if (!defined.containsKey(key)) continue;
        // A clash is one key given two numbers, or a number already pinned for another key; the
        // same key with the same number again is no clash.
        if (old != null && !old.equals(id)) clash.add(key);
        else if (old == null && !taken.add(id)) clash.add(key);
        else pins.put(key, id);
      }
    }
    // Every clashing key loses its pin, including the first number it received.
    clash.forEach(pins::remove);
    if (!clash.isEmpty()) System.out.println("[android] not pinned, the code gives two numbers or two names: " + clash);
    StringBuilder sb = new StringBuilder("<resources>\n");
    // The type comes from the key and the name from the real, dotted name recorded above.
    pins.forEach((k, id) -> sb.append("  <public type=\"").append(k.split("/")[0]).append("\" name=\"")
        .append(defined.get(k)).append("\" id=\"").append(id).append("\"/>\n"));
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.append("</resources>\n").toString());
    System.out.println("[android] " + pins.size() + " resources pinned to the numbers the code holds");
  }

  /**
   * Cleared at the start of each copyFiltered, so macros from one resource folder are never
   * inlined into another.
   */
  static final Map<String, String> macros = new HashMap<>();   // aapt2 <macro> (newer than this aapt2): inlined

  static void copyFiltered(Path src, Path dst) throws Exception {
    macros.clear();
    for (Path dir : dirs(src))
      if (dir.getFileName().toString().startsWith("values"))
        try (Stream<Path> s = Files.list(dir)) {
          for (Path f : s.collect(Collectors.toList())) {
            // Gathers macros from every values folder, including -v folders that are skipped
            // below; only macros whose body holds no element are caught.
            Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
          }
        }
    for (Path dir : dirs(src)) {
      String name = dir.getFileName().toString();
      // Qualifiers after the folder type are checked, e.g. values-night-v31 is skipped with
      // MAX_API 29, while values-v29 and layout-sw600dp are kept.
      boolean newer = Arrays.stream(name.split("-")).skip(1)
          .anyMatch(q -> q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > MAX_API);
      if (newer) continue;
      Files.createDirectories(dst.resolve(name));
      try (Stream<Path> s = Files.list(dir)) {
        for (Path f : s.collect(Collectors.toList())) {
          Path out = dst.resolve(name).resolve(f.getFileName().toString());
          // values files get item and attr checks; every other XML file gets attribute checks;
          // non-XML files are copied unchanged.
          if (f.toString().endsWith(".xml")) filterXml(f, out, name.startsWith("values"));
          else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void filterXml(Path in, Path out, boolean values) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    String text = Files.readString(in);
    if (!macros.isEmpty())
      for (int pass = 0; pass < 5 && text.contains("@macro/"); pass++)
        text = Pattern.compile("@macro/(\\w+)").matcher(text).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
    Document doc = f.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(text)));
    filterElement(doc.getDocumentElement(), values);
    Transformer t = TransformerFactory.newInstance().newTransformer();
    // The default Transformer writes the whole document back, so formatting can differ from the
    // input.
    t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
  }

  static void filterElement(Element e, boolean values) {
    // Macro definitions are already inlined, and this aapt2 does not know the tag.
    if (values && e.getTagName().equals("macro")) { e.getParentNode().removeChild(e); return; }
    if (values) {
      String n = e.getAttribute("name");
      // substring(8) strips "android:"; such items and attrs are dropped when the name is not a
      // public framework attr.
      boolean bad = n.startsWith("android:") && (e.getTagName().equals("item") || e.getTagName().equals("attr"))
          && !known(n.substring(8));
      if (!bad && e.getTagName().equals("item") && !refsOk(e.getTextContent())) bad = true;
      // The root, whose parent is the Document, is never removed; a nameless element is logged by
      // its text.
      if (bad && e.getParentNode() instanceof Element) { e.getParentNode().removeChild(e); dropped.add(n.isEmpty() ? e.getTextContent() : n); return; }
    } else {
      NamedNodeMap as = e.getAttributes();
      // Walks backwards because each removal shifts the indexes of the attribute map.
      for (int i = as.getLength() - 1; i >= 0; i--) {
        Attr a = (Attr) as.item(i);
        boolean bad = (ANDROID_NS.equals(a.getNamespaceURI()) && !known(a.getLocalName())) || !refsOk(a.getValue());
        if (bad) { e.removeAttributeNode(a); dropped.add(a.getName() + "=" + a.getValue()); }
      }
    }
    NodeList kids = e.getChildNodes();
    // Walks backwards because the NodeList is live and shrinks as children are removed.
    for (int i = kids.getLength() - 1; i >= 0; i--)
      if (kids.item(i) instanceof Element) filterElement((Element) kids.item(i), values);
  }

  static String attr(Path xml, String name) throws Exception {
    // The root element's attribute, read without namespace awareness, e.g. the manifest's package.
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.toFile()).getDocumentElement().getAttribute(name);
  }

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // Output goes straight to the console; the failure message shows at most the first 12 words of
    // the command.
    if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 12))) + " ...");
  }
}
