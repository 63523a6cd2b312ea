"""The build's Android step (see tools/android-build.sh): AARs, aapt's R and resource APK, Robolectric's config."""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
R_OUT = os.path.join(TARGET, "generated-sources/r")
APK = os.path.join(TARGET, "resources.ap_")


def aar_list():
    with open(os.path.join(TARGET, "aar-files.txt")) as f:
        text = f.read().strip()
    return [p for p in text.split(":") if p]


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(AARS, name)
    stamp = os.path.join(CLASSES, ".aars", name)
    if os.path.exists(stamp) and os.path.isdir(dest):
        # The stamp lists the classes taken out of the AAR's jars; the compiler's stale-file clean-up
        # can delete one that a removed source once compiled to, so those are taken out again.
        with open(stamp) as f:
            if all(os.path.exists(os.path.join(CLASSES, e)) for e in f.read().split()):
                return dest
        extract_jars(dest, stamp)
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    os.makedirs(dest)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if not entry.startswith("jni/"):
                z.extract(entry, dest)
    extract_jars(dest, stamp)
    patch_res(os.path.join(dest, "res"))
    return dest


def extract_jars(dest, stamp):
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    taken = []
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry in ("META-INF/MANIFEST.MF", "module-info.class") or entry.endswith("/module-info.class"):
                        continue
                    z.extract(entry, CLASSES)
                    if entry.endswith(".class"):
                        taken.append(entry)
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    with open(stamp, "w") as f:
        f.write("\n".join(taken))


MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)


def patch_res(res):
    """What aapt v1 can't read in today's AAR resources, rewritten as it can."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        if re.search(r"-v(3\d|[4-9]\d)$", folder):
            shutil.rmtree(os.path.join(res, folder))
    files = []
    for folder in sorted(os.listdir(res)):
        for f in sorted(os.listdir(os.path.join(res, folder))):
            if f.endswith(".xml"):
                files.append((folder, os.path.join(res, folder, f)))
    macros = {}
    texts = {}
    for folder, path in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if folder.startswith("values"):
            for m in MACRO.finditer(text):
                macros[m.group(1)] = m.group(2).strip()
            text = MACRO.sub("", text)
        texts[path] = (folder, text)
    for _ in range(5):
        for k, v in macros.items():
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
    for path, (folder, text) in texts.items():
        new = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        if folder.startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                         lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
            new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            new = new.replace('"@id/', '"@+id/')
        new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


ATTR = re.compile(r'<attr\b[^>]*?\bname="([^":]+)"[^>]*>')


def merge_attr_formats(aar_res):
    """An attribute that two AARs both define with their own format (aapt2 merges them, aapt v1
    refuses): the copies after the first keep only the name, so they use the first definition."""
    seen = {}
    for res in aar_res:
        for folder in sorted(os.listdir(res)):
            if not folder.startswith("values"):
                continue
            for f in sorted(os.listdir(os.path.join(res, folder))):
                path = os.path.join(res, folder, f)
                with open(path, encoding="utf-8") as fh:
                    text = fh.read()
                defined = {}

                def strip(m):
                    tag, name = m.group(0), m.group(1)
                    fmt = re.search(r'format="([^"]*)"', tag)
                    if not fmt:
                        return tag
                    if seen.get(name, fmt.group(1)) != fmt.group(1):
                        return tag.replace(fmt.group(0), "")
                    defined[name] = fmt.group(1)
                    return tag
                new = ATTR.sub(strip, text)
                seen.update(defined)
                if new != text:
                    with open(path, "w", encoding="utf-8") as fh:
                        fh.write(new)


def manifest_package(aar_dir):
    path = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.exists(path):
        return None
    with open(path, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def tree_state(path):
    entries = []
    for d, _, fs in os.walk(path):
        for f in fs:
            p = os.path.join(d, f)
            st = os.stat(p)
            entries.append(f"{p}:{st.st_size}:{st.st_mtime_ns}")
    return sorted(entries)


def main():
    aar_res, packages = [], []
    for aar in aar_list():
        dest = unpack(aar)
        res = os.path.join(dest, "res")
        pkg = manifest_package(dest)
        if os.path.isdir(res) and os.listdir(res):
            aar_res.append(res)
            if pkg and pkg not in packages:
                packages.append(pkg)
    merge_attr_formats(aar_res)
    with open(os.path.join(ROOT, "tools/r-packages.txt")) as f:
        own = [l.strip() for l in f if l.strip() and not l.startswith("#")]
    extra = [p for p in own + packages if p != "com.belvitia"]
    state = hashlib.sha256("\n".join(tree_state(RES) + tree_state(MANIFEST) + aar_res + extra).encode()).hexdigest()
    stamp = os.path.join(TARGET, "aapt.stamp")
    if not (os.path.exists(stamp) and open(stamp).read() == state and os.path.exists(APK)):
        shutil.rmtree(R_OUT, ignore_errors=True)
        os.makedirs(R_OUT)
        cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK, "-S", RES]
        for res in aar_res:
            cmd += ["-S", res]
        cmd += ["--extra-packages", ":".join(extra), "-J", R_OUT, "-F", APK]
        if subprocess.call(cmd) != 0:
            sys.exit("aapt failed")
        with open(stamp, "w") as f:
            f.write(state)
    config = os.path.join(TARGET, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                "android_custom_package=com.belvitia\n")


main()
