-- The notes database, created by db/DbHelper through db/SqlParser.
-- Times are millis. Flags are 0 or 1. A note's alarm is its reminder time (NULL: none);
-- latitude keeps the PIN of a locked note and pattern its pattern password.
CREATE TABLE notes (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    creation INTEGER,
    last_modification INTEGER,
    title TEXT,
    content TEXT,
    archived INTEGER NOT NULL DEFAULT 0,
    trashed INTEGER NOT NULL DEFAULT 0,
    alarm INTEGER,
    reminder_fired INTEGER NOT NULL DEFAULT 0,
    recurrence_rule TEXT,
    latitude TEXT,
    locked INTEGER NOT NULL DEFAULT 0,
    pattern TEXT,
    checklist INTEGER NOT NULL DEFAULT 0,
    category_id INTEGER,
    sticky_color TEXT,
    sticky_type INTEGER NOT NULL DEFAULT 0,
    pin_state INTEGER NOT NULL DEFAULT 0,
    span_string TEXT
);

-- Category ids are chosen by the app (creation time in millis).
-- description keeps the manual sort position as text.
CREATE TABLE categories (
    category_id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    description TEXT,
    color TEXT,
    locked INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE attachments (
    attachment_id INTEGER PRIMARY KEY AUTOINCREMENT,
    note_id INTEGER NOT NULL,
    uri TEXT,
    mime_type TEXT,
    name TEXT,
    size INTEGER NOT NULL DEFAULT 0,
    attachment_order INTEGER NOT NULL DEFAULT 0
);

CREATE INDEX attachments_note ON attachments (note_id);
