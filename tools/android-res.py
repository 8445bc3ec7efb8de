#!/usr/bin/env python3
"""Android resource step for a Maven-only build (no AGP, no SDK).

1. Unpacks every AAR listed in target/aars-main.txt / aars-test.txt (written by
   maven-dependency-plugin:build-classpath) and unzips their classes.jar (+ libs/*.jar) into
   target/classes (main) or target/test-classes (test-only AARs such as androidx.test:monitor).
2. Copies each library's res/ with small mechanical fixes so Debian's aapt v1 (API 29) accepts it.
3. Writes values/public.xml from the committed R.java so every resource that exists gets exactly
   the committed id; all other (library) resources fill the free slots.
4. Runs aapt package -> target/resources.ap_ + library R classes (target/generated-sources/r),
   deleting the app's own generated R.java (the committed one is used).
5. Writes com/android/tools/test_config.properties for Robolectric (binary resources mode).
"""
import argparse, os, re, shutil, subprocess, sys, time, zipfile
import xml.etree.ElementTree as ET
from pathlib import Path

ANDROID_NS = 'http://schemas.android.com/apk/res/android'
MAX_API = 29  # Debian's framework-res.apk is Android 10


def log(msg):
    print('[android-res] ' + msg, flush=True)


def read_list(path):
    p = Path(path)
    if not p.exists():
        return []
    return [x for x in p.read_text().strip().split(os.pathsep) if x]


def unzip_jar_into(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir() or n == 'module-info.class' or n.endswith('/module-info.class'):
                continue
            if n.startswith('META-INF/') and (n.endswith('.SF') or n.endswith('.RSA') or n.endswith('.DSA')
                                              or n == 'META-INF/MANIFEST.MF'):
                continue
            target = dest / n
            target.parent.mkdir(parents=True, exist_ok=True)
            with z.open(info) as src, open(target, 'wb') as out:
                shutil.copyfileobj(src, out)


def unpack_aar(aar, aars_dir):
    name = Path(aar).name[:-4]
    dest = aars_dir / name
    stamp = dest / '.unpacked'
    if not stamp.exists():
        if dest.exists():
            shutil.rmtree(dest)
        dest.mkdir(parents=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        stamp.touch()
    return dest


# ---------------------------------------------------------------- library res pre-processing
QUAL_API = re.compile(r'-v(\d+)(?=-|$)')


def too_new(dirname):
    m = QUAL_API.search(dirname)
    return bool(m and int(m.group(1)) > MAX_API)


MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def fix_values_xml(text, macros):
    # <macro> (aapt2 only): textual substitution of @macro/name, then drop the definitions.
    text = MACRO_RE.sub('', text)
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    # android:lStar (API 31) does not exist in API 29's framework: declare a local attr instead.
    # The styleable field keeps the name <Styleable>_android_lStar that library code reads.
    text = re.sub(r'<attr\s+name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    # aapt2 accepts a fraction in <dimen>; aapt v1 needs an explicit fraction-formatted item.
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # <id name="x"/> is aapt2 shorthand; aapt v1 wants <item type="id" name="x"/>.
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # aapt v1 rejects a format= on a reference to a framework attr inside declare-styleable.
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    return text


def fix_xml_file(text, macros):
    text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    # aapt2 accepts forward references to ids declared later in the file; aapt v1 needs @+id.
    text = text.replace('"@id/', '"@+id/')
    # android:lStar="..." in color state lists -> app namespace attr lStar (same as AndroidX's fallback)
    if 'android:lStar' in text:
        if 'xmlns:app=' not in text:
            text = re.sub(r'(<\w[\w.]*\s)', r'\1xmlns:app="http://schemas.android.com/apk/res-auto" ', text, count=1)
        text = text.replace('android:lStar=', 'app:lStar=')
    return text


def copy_library_res(src_res, dest_res):
    if dest_res.exists():
        shutil.rmtree(dest_res)
    # collect macros first
    macros = {}
    for f in src_res.glob('values*/*.xml'):
        for m in MACRO_RE.finditer(f.read_text(encoding='utf-8')):
            macros[m.group(1)] = m.group(2).strip()
    for _ in range(5):  # macros may reference macros
        macros = {k: re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
                  for k, v in macros.items()}
    dropped = []
    for d in sorted(src_res.iterdir()):
        if not d.is_dir():
            continue
        if too_new(d.name):
            dropped.append(d.name)
            continue
        out = dest_res / d.name
        out.mkdir(parents=True)
        for f in d.iterdir():
            if f.suffix == '.xml':
                t = f.read_text(encoding='utf-8')
                t = fix_values_xml(t, macros) if d.name.startswith('values') else fix_xml_file(t, macros)
                (out / f.name).write_text(t, encoding='utf-8')
            else:
                shutil.copy2(f, out / f.name)
    return dropped


# ---------------------------------------------------------------- public.xml from R.java
def parse_r_java(path):
    ids = {}  # (type, field) -> id
    cur = None
    for line in Path(path).read_text(encoding='utf-8').splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            cur = m.group(1)
            continue
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
        if m and cur and cur != 'styleable':
            ids[(cur, m.group(1))] = int(m.group(2), 0)
    return ids


VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'integer': 'integer', 'bool': 'bool',
              'style': 'style', 'attr': 'attr', 'plurals': 'plurals', 'fraction': 'fraction', 'drawable': 'drawable',
              'array': 'array', 'string-array': 'array', 'integer-array': 'array'}


def existing_resources(res_dirs):
    """(type, R-field-name) -> resource name as written in XML."""
    found = {}

    def add(t, name):
        found[(t, name.replace('.', '_').replace(':', '_'))] = name

    for res in res_dirs:
        for d in res.iterdir():
            if not d.is_dir():
                continue
            rtype = d.name.split('-')[0]
            for f in d.iterdir():
                if f.suffix != '.xml' and rtype == 'values':
                    continue
                if rtype != 'values':
                    add(rtype, f.name.split('.')[0])
                if f.suffix == '.xml':
                    text = f.read_text(encoding='utf-8', errors='replace')
                    for m in re.finditer(r'@\+id/([A-Za-z0-9_.]+)', text):
                        add('id', m.group(1))
                if rtype != 'values':
                    continue
                try:
                    root = ET.parse(f).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    tag, name = el.tag, el.get('name')
                    if not name:
                        continue
                    if tag == 'item':
                        if el.get('type'):
                            add(el.get('type'), name)
                    elif tag == 'declare-styleable':
                        for a in el.findall('attr'):
                            an = a.get('name', '')
                            if an and not an.startswith('android:'):
                                add('attr', an)
                    elif tag in VALUE_TAGS:
                        add(VALUE_TAGS[tag], name)
    return found


# aapt v1 aborts with "First type is not attr!" unless attr is type 0x01 (ResourceTable.cpp
# LOG_ALWAYS_FATAL_IF(ti == 0 && attr != t)). aapt2-era R.java files put anim at 0x01 and attr at
# 0x03, so those two types cannot be pinned; everything else can.
SKIP_TYPES = set(os.environ.get('AAPT_UNPINNED_TYPES', 'anim,attr').split(','))


def write_public_xml(r_ids, res_dirs, out_file):
    found = existing_resources(res_dirs)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- generated from the committed R.java -->', '<resources>']
    pinned = missing = 0
    for (t, field), rid in sorted(r_ids.items(), key=lambda kv: kv[1]):
        if t in SKIP_TYPES:
            continue
        name = found.get((t, field))
        if name is None:
            missing += 1
            log(f'WARNING: R.{t}.{field} (0x{rid:08x}) has no resource in app or library res; not pinned')
            continue
        lines.append(f'    <public type="{t}" name="{name}" id="0x{rid:08x}" />')
        pinned += 1
    lines.append('</resources>')
    # @+id/x in layouts is only created after aapt v1 has ordered public entries, so a pinned id
    # must also be declared as a value resource or aapt says "Public symbol id/x ... is not defined".
    ids = [l.split('name="')[1].split('"')[0] for l in lines if 'type="id"' in l]
    lines[-1:-1] = [f'    <item type="id" name="{n}" />' for n in ids]
    out_file.parent.mkdir(parents=True, exist_ok=True)
    out_file.write_text('\n'.join(lines) + '\n', encoding='utf-8')
    return pinned, missing


def link_sources(r_java, out, excluded=()):
    # The compile reads a tree of links to src/main/java without the committed R.java: aapt's
    # generated R (same ids, but for attr and anim) replaces it.
    src = r_java.parents[2]
    if out.exists():
        shutil.rmtree(out)
    for f in src.rglob('*'):
        if f.is_file() and f != r_java and str(f.relative_to(src)) not in excluded:
            t = out / f.relative_to(src)
            t.parent.mkdir(parents=True, exist_ok=True)
            t.symlink_to(f.resolve())


def merge_manifests(app_manifest, lib_manifests, out):
    # What AGP's manifest merger does, in its plainest form: each library's permissions and
    # <application> components (Firebase's component registrars, init providers, ...) are added to
    # the app's manifest unless the app already names them. Robolectric reads this merged file.
    ns = '{%s}' % ANDROID_NS
    ET.register_namespace('android', ANDROID_NS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    pkg = root.get('package')
    app = root.find('application')
    have = {(e.tag, e.get(ns + 'name')): e for e in list(root) + list(app)}
    for lib in lib_manifests:
        lroot = ET.parse(lib).getroot()
        lapp = lroot.find('application')
        for parent, elems in ((root, [e for e in lroot if e.tag in ('uses-permission', 'uses-feature')]),
                              (app, list(lapp) if lapp is not None else [])):
            for e in elems:
                key = (e.tag, e.get(ns + 'name'))
                if key not in have:
                    have[key] = e
                    parent.append(e)
                    continue
                # the same component in several libraries (Firebase's ComponentDiscoveryService):
                # its meta-data entries add up
                known = {c.get(ns + 'name') for c in have[key]}
                have[key].extend(c for c in e if c.get(ns + 'name') not in known)
    text = ET.tostring(root, encoding='unicode').replace('${applicationId}', pkg)
    out.write_text('<?xml version="1.0" encoding="utf-8"?>\n' + text, encoding='utf-8')


# ---------------------------------------------------------------- main
def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--build-dir', required=True)
    ap.add_argument('--manifest', required=True)
    ap.add_argument('--res', required=True)
    ap.add_argument('--r-java', required=True)
    ap.add_argument('--framework-res', default='/usr/share/android-framework-res/framework-res.apk')
    ap.add_argument('--aapt', default='aapt')
    ap.add_argument('--exclude', help='file listing sources (relative to src/main/java) left out of the compile')
    a = ap.parse_args()
    t0 = time.time()
    build = Path(a.build_dir)
    main_aars = read_list(build / 'aars-main.txt')
    test_aars = [x for x in read_list(build / 'aars-test.txt') if x not in set(main_aars)]
    aars_dir = build / 'aars'
    classes, test_classes = build / 'classes', build / 'test-classes'
    classes.mkdir(parents=True, exist_ok=True)
    test_classes.mkdir(parents=True, exist_ok=True)

    lib_res, packages = [], []
    for aar, out in [(x, classes) for x in main_aars] + [(x, test_classes) for x in test_aars]:
        d = unpack_aar(aar, aars_dir)
        if (d / 'classes.jar').exists():
            unzip_jar_into(d / 'classes.jar', out)
        for j in sorted((d / 'libs').glob('*.jar')) if (d / 'libs').exists() else []:
            unzip_jar_into(j, out)
        if out is not classes:
            continue
        man = ET.parse(d / 'AndroidManifest.xml').getroot()
        pkg = man.get('package')
        rtxt = d / 'R.txt'
        if pkg and rtxt.exists() and rtxt.stat().st_size > 0 and pkg not in packages:
            packages.append(pkg)
        if (d / 'res').is_dir() and any((d / 'res').iterdir()):
            dest = build / 'aar-res' / d.name
            dropped = copy_library_res(d / 'res', dest)
            if dropped:
                log(f'{d.name}: dropped res dirs newer than API {MAX_API}: {" ".join(dropped)}')
            lib_res.append(dest)
    log(f'{len(main_aars)} main AARs, {len(test_aars)} test AARs, {len(lib_res)} with res, {len(packages)} R packages')

    # app res copy + generated public.xml
    app_res = build / 'app-res'
    if app_res.exists():
        shutil.rmtree(app_res)
    shutil.copytree(a.res, app_res)
    r_ids = parse_r_java(a.r_java)
    pinned, missing = write_public_xml(r_ids, [app_res] + lib_res, app_res / 'values' / 'zz_generated_public.xml')
    log(f'public.xml: {pinned} ids pinned from {a.r_java}, {missing} without a resource')

    app_pkg = ET.parse(a.manifest).getroot().get('package')
    gen = build / 'generated-sources' / 'r'
    if gen.exists():
        shutil.rmtree(gen)
    gen.mkdir(parents=True)
    apk = build / 'resources.ap_'
    merged = build / 'AndroidManifest.xml'
    merge_manifests(a.manifest, [aars_dir / Path(x).name[:-4] / 'AndroidManifest.xml' for x in main_aars], merged)
    cmd = [a.aapt, 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', str(merged), '-I', a.framework_res, '-S', str(app_res)]
    for r in lib_res:
        cmd += ['-S', str(r)]
    # src/main/assets (beside res) goes into the apk, where Robolectric's binary mode finds assets.
    assets = Path(a.res).parent / 'assets'
    if assets.is_dir():
        cmd += ['-A', str(assets)]
    extra = [p for p in packages if p != app_pkg]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    cmd += ['-J', str(gen), '-F', str(apk)]
    (build / 'aapt-command.txt').write_text(' '.join(cmd) + '\n')
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout[-20000:] + r.stderr[-20000:])
        log(f'aapt failed (rc {r.returncode}); command in {build / "aapt-command.txt"}')
        sys.exit(1)
    excluded = set()
    if a.exclude and Path(a.exclude).exists():
        excluded = {l.strip() for l in Path(a.exclude).read_text().splitlines() if l.strip() and not l.startswith('#')}
    link_sources(Path(a.r_java), build / 'main-java', excluded)
    # test config for Robolectric (binary resources mode)
    cfg = build / 'generated-test-resources' / 'android' / 'com' / 'android' / 'tools' / 'test_config.properties'
    cfg.parent.mkdir(parents=True, exist_ok=True)
    cfg.write_text(f'android_merged_manifest={merged.resolve()}\n'
                   f'android_resource_apk={apk.resolve()}\n'
                   f'android_custom_package={app_pkg}\n')
    log(f'done in {time.time() - t0:.1f}s: {apk} ({apk.stat().st_size} bytes)')


if __name__ == '__main__':
    main()
