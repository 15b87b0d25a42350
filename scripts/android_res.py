#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied
into target/aar, puts their classes into target/classes, and compiles the app's and the AARs'
resources with Debian's aapt into target/app.ap_ and R classes under
target/generated-sources/aapt. The numeric ids of the checked-in R classes are kept through a
generated values/public.xml."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
AAR_DIR = os.path.join(TARGET, 'aar')
OUT = os.path.join(AAR_DIR, 'x')
CLASSES = os.path.join(TARGET, 'classes')
TEST_CLASSES = os.path.join(TARGET, 'test-classes')
RES = os.path.join(ROOT, 'src', 'main', 'res')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
GEN = os.path.join(TARGET, 'generated-sources', 'aapt')
PUBLIC = os.path.join(TARGET, 'public-res')
JAVA_ROOTS = os.path.join(TARGET, 'java-roots')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R packages that the code names and no AAR or checked-in R class holds (with the stand-ins of
# stubs/ that read layout attributes)
EXTRA_R = ['com.brarero.lib_public', 'com.hjq.bar', 'com.donkingliang.labels']


def unzip_jar(jar_bytes, dest):
    tmp = dest + '.jar.tmp'
    with open(tmp, 'wb') as f:
        f.write(jar_bytes)
    with zipfile.ZipFile(tmp) as z:
        for n in z.namelist():
            if n.endswith('.class') or (not n.startswith('META-INF/') and not n.endswith('/')):
                z.extract(n, dest)
    os.remove(tmp)


def fix_values(path):
    """The three changes aapt 1 needs in AAR values files."""
    with open(path, encoding='utf-8') as f:
        text = f.read()
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\b[^>]*?\bname="android:[^"]+"[^>]*?/?>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)

    def dedupe(m):
        seen = set()

        def once(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"\s*/>', once, m.group(0))
    text = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text, flags=re.S)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def unpack_aars():
    """Returns (res folders, packages) of the AARs that hold resources."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(AAR_DIR, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(OUT, name)
        stamp = os.path.join(dest, '.done')
        classes_dest = TEST_CLASSES if name.startswith('test.') else CLASSES
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar) \
                or not os.path.isdir(classes_dest):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        unzip_jar(z.read(n), classes_dest)
                    elif not name.startswith(('classes-only.', 'test.')) and \
                            (n.startswith('res/') or n == 'AndroidManifest.xml') and not n.endswith('/'):
                        z.extract(n, dest)
            for v in glob.glob(os.path.join(dest, 'res', 'values*', '*.xml')):
                fix_values(v)
            open(stamp, 'w').close()
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if os.path.isdir(os.path.join(dest, 'res')) and os.path.exists(manifest):
            with open(manifest, encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
            res_dirs.append(os.path.join(dest, 'res'))
    return res_dirs, packages


def defined_resources():
    """(type, name) of each resource that src/main/res defines."""
    found = set()
    if not os.path.isdir(RES):
        return found
    for folder in os.listdir(RES):
        kind = folder.split('-')[0]
        for fn in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, fn)
            if kind == 'values':
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                for tag, name in re.findall(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    tag = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None,
                           'item': None, 'public': None}.get(tag, tag)
                    if tag and not name.startswith('android:'):
                        found.add((tag, name.replace('.', '_')))
                for t, name in re.findall(r'<item[^>]*type="(\w+)"[^>]*name="([^"]+)"', text) + \
                        [(t, n) for n, t in re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="(\w+)"', text)]:
                    found.add((t, name))
            else:
                found.add((kind, fn.split('.')[0]))
                if fn.endswith('.xml') and kind in ('layout', 'menu'):
                    with open(path, encoding='utf-8') as f:
                        for name in re.findall(r'@\+id/(\w+)', f.read()):
                            found.add(('id', name))
    return found


def write_public():
    """values/public.xml pinning each checked-in R id that res/ defines."""
    defined = defined_resources()
    entries = {}
    for r in glob.glob(os.path.join(JAVA, '**', 'R.java'), recursive=True):
        kind = None
        with open(r, encoding='utf-8') as f:
            for line in f:
                m = re.search(r'class (\w+)', line)
                if m:
                    kind = m.group(1)
                m = re.search(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', line)
                if m and kind != 'styleable':
                    entries[(kind, m.group(1))] = int(m.group(2), 0)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), value in sorted(entries.items(), key=lambda e: e[1]):
        if (kind, name) in defined:
            if kind == 'id':
                lines.append('    <item type="id" name="%s"/>' % name)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    lines.append('</resources>')
    os.makedirs(os.path.join(PUBLIC, 'values'), exist_ok=True)
    with open(os.path.join(PUBLIC, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(lines) + '\n')


def excluded():
    """The <exclude> patterns of pom.xml (files that don't compile yet) as one regex."""
    with open(os.path.join(ROOT, 'pom.xml'), encoding='utf-8') as f:
        patterns = re.findall(r'<exclude>([^<]+)</exclude>', f.read())
    parts = [re.escape(p).replace(r'\*\*/', '(.*/)?').replace(r'\*\*', '.*').replace(r'\*', '[^/]*')
             for p in patterns]
    return re.compile('^(%s)$' % '|'.join(parts)) if parts else None


def link_java():
    """target/java-roots: the .java files of src/main/java that the build takes, linked one by one,
    so that Kotlin and the annotation processors see only those."""
    shutil.rmtree(JAVA_ROOTS, ignore_errors=True)
    skip = excluded()
    for path in glob.glob(os.path.join(JAVA, '**', '*.java'), recursive=True):
        rel = os.path.relpath(path, JAVA)
        if skip and skip.match(rel):
            continue
        link = os.path.join(JAVA_ROOTS, rel)
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(path, link)


def main():
    link_java()
    res_dirs, packages = unpack_aars()
    write_public()
    os.makedirs(GEN, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '-J', GEN, '--auto-add-overlay', '--non-constant-id',
           '-M', MANIFEST, '-S', PUBLIC]
    if os.path.isdir(RES):
        cmd += ['-S', RES]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    cmd += ['-I', FRAMEWORK, '--custom-package', EXTRA_R[0],
            '--extra-packages', ':'.join(packages + EXTRA_R[1:]), '-F', os.path.join(TARGET, 'app.ap_')]
    result = subprocess.run(cmd)
    if result.returncode:
        sys.exit(result.returncode)


if __name__ == '__main__':
    main()
