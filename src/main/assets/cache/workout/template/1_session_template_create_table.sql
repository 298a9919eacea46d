CREATE TABLE IF NOT EXISTS session_template_entity (
    _id INTEGER PRIMARY KEY AUTOINCREMENT,
    remote_id TEXT,
    name TEXT
);
CREATE INDEX IF NOT EXISTS session_template_entity_remote_id ON session_template_entity (remote_id);
