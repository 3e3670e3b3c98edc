#!/usr/bin/env python3
"""Works out left-out.txt: the source files that don't compile yet, directly or through what
they use. It tries every file of src/main/java and stubs/, compiles with Maven (Kotlin, then
javac), puts each file that has an error on the list, and compiles again until the rest builds.

  tools/leftout.py              rewrite left-out.txt
  tools/leftout.py --check      only print what would change (exit 1 if the list would grow)
  --build DIR                   Maven's output folder for the trial builds (default target/leftout)
  --report PREFIX...            print the errors of the files under these paths that stay out
"""
import argparse, os, re, shutil, subprocess, sys

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(BASE, 'left-out.txt')
HEADER = """# Source files left out of the build because they don't compile yet, directly or through what
# they use (a missing class, resource or library); after each, the first compiler error that kept
# it out, or "kept out:" and why for a file the README names as staying out on purpose.
# tools/prepare.sh stages every other file of src/main/java and stubs/ for the compilers;
# tools/leftout.py rewrites this list (and never tries a "kept out" file). It only shrinks.
"""
KOTLIN = re.compile(r'(?:\[ERROR\]|e:)\s+(?:file://)?(/\S+?\.kt):\d+:\d+(.*)')
JAVAC = re.compile(r'\[ERROR\]\s+(/\S+?\.java):\[\d+,\d+\](.*)(?:\n(?:\[ERROR\])?\s+(symbol:.*))?')


def read_list(path):
    if not os.path.exists(path):
        return set()
    return {l.split('#', 1)[0].strip() for l in open(path)} - {''}


def kept_out(path):
    """Entries whose reason starts with 'kept out': never tried, kept with their reason."""
    kept = {}
    if os.path.exists(path):
        for l in open(path):
            if '#' in l and not l.startswith('#'):
                p, why = l.split('#', 1)
                if why.strip().startswith('kept out'):
                    kept[p.strip()] = why.strip()
    return kept


def sources():
    out = set()
    for root in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(os.path.join(BASE, root)):
            for f in files:
                if f.endswith(('.java', '.kt')):
                    out.add(os.path.relpath(os.path.join(d, f), BASE))
    return out


def write_list(path, files, reasons=None):
    with open(path, 'w') as f:
        f.write(HEADER)
        for p in sorted(p for p in files if os.path.exists(os.path.join(BASE, p))):
            why = (reasons or {}).get(p)
            f.write(p + ('  # ' + why if why else '') + '\n')


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--check', action='store_true')
    ap.add_argument('--build', default=os.path.join(BASE, 'target', 'leftout'))
    ap.add_argument('--report', nargs='*', default=[])
    args = ap.parse_args()
    build = os.path.abspath(args.build)
    os.makedirs(build, exist_ok=True)
    trial = os.path.join(build, 'trial-left-out.txt')
    staged = os.path.join(build, 'build-src')
    all_files = sources()
    kept = kept_out(LIST)
    out = set(kept)
    errors = {}
    reasons = dict(kept)  # the first error of each file left out
    for round_no in range(1, 60):
        write_list(trial, out)
        # classes of an earlier round would stand in for files that are now left out
        shutil.rmtree(os.path.join(build, 'classes'), ignore_errors=True)
        cmd = ['mvn', '-B', '-o', '-q', '-DbuildDir=' + build, '-DleftOut=' + trial, 'compile']
        proc = subprocess.run(cmd, cwd=BASE, capture_output=True, text=True)
        log = proc.stdout + proc.stderr
        bad = set()
        for m in list(KOTLIN.finditer(log)) + list(JAVAC.finditer(log)):
            p = m.group(1)
            rel = os.path.relpath(os.path.realpath(p), BASE)
            if p.startswith(staged + '/'):
                rest = p[len(staged) + 1:]
                for root in ('src/main/java/', 'stubs/'):
                    if root + rest in all_files or os.path.exists(os.path.join(BASE, root + rest)):
                        rel = root + rest
                        break
            gen = os.path.join(build, 'generated-sources', 'annotations') + '/'
            if p.startswith(gen):
                # Room's code made from a DAO or database class: blame that class's file
                rest = re.sub(r'_Impl\.java$', '.java', p[len(gen):])
                for root in ('src/main/java/', 'stubs/'):
                    if root + rest in all_files:
                        rel = root + rest
            if rel not in all_files:
                if rel.startswith(('src/', 'stubs/')):
                    all_files.add(rel)  # written while this ran
                else:
                    sys.exit('error outside the sources: %s\n%s' % (p, log[-5000:]))
            bad.add(rel)
            errors.setdefault(rel, []).append(m.group(0).replace(staged + '/', ''))
            reasons.setdefault(rel, ' '.join(g.strip() for g in m.groups()[1:] if g))
        print('round %d: %d left out, %d more with errors' % (round_no, len(out), len(bad)), flush=True)
        if proc.returncode == 0:
            break
        if not bad:
            sys.exit('build failed with no file to blame:\n' + log[-8000:])
        out |= bad
    old = read_list(LIST)
    print('left out: %d (was %d); %d come in, %d go out' % (len(out), len(old), len(old - out), len(out - old)))
    for p in sorted(out - old):
        print('  newly left out:', p)
    for p in sorted(out):
        if any(p.startswith(r) for r in args.report):
            print('stays out:', p)
            for e in errors.get(p, [])[:8]:
                print('    ', e)
    if args.check:
        sys.exit(1 if out - old else 0)
    write_list(LIST, out, reasons)


if __name__ == '__main__':
    main()
